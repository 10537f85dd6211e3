/*
 * Holds a fixed catalogue of exercise and workout videos as enum constants. Each constant carries
 * a lookup id, a display title, a string-resource id for its instructions, an optional short clip
 * URL, a full video URL, optional movement, muscle and weight-type tags from Exercise, and a
 * free-access flag. Nothing is computed here. Any code that lists, filters or plays videos reads
 * these public fields directly, or matches on id or a tag value. Kotlin assigns ordinal and
 * values() order by declaration order, so moving a constant changes both. The first eight
 * constants are the only free ones, and three of those (the two workouts and the warmup) leave the
 * short clip and all three tags null.
 */
package com.belvaro.feat.videos.model

import androidx.annotation.StringRes
import com.belvaro.feat.videos.R
import com.belvaro.lib.core.temp.data.model.workout.Exercise

enum class ExerciseVideoData(
    val id: String,
    val title: String,
    @StringRes val instructions: Int,
    val shortVideoUrl: String? = null,
    val fullVideoUrl: String,
    val movement: Exercise.MovementType? = null,
    val muscle: Exercise.MuscleType? = null,
    val type: Exercise.WeightType? = null,
    val isFree: Boolean
) {
    /**
     * Declared first, so its ordinal is 0. It and the next seven constants are the only ones with
     * isFree = true. Like the four barbell lifts after it, its id is the constant name written in
     * mixed case with the SL_ prefix kept. Its clip file name is that id plus .mp4.
     */
    SL_SQUAT(
        id = "SL_Squat",
        title = "Squat",
        instructions = R.string.exerciseVideoFragment_instructions_squat,
        shortVideoUrl = "https://clips-host.example/android/SL_Squat.mp4",
        fullVideoUrl = "https://youtu.be/t-VbGzEQQHY",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = true
    ),
    /**
     * Carries HORIZONTAL_PUSH, CHEST and BARBELL, the same three tags as many paid bench variants
     * further down. For a list built only from those tags, isFree is the one field that sets this
     * entry apart from SL_BENCHFEETUP or SL_PAUSEDBENCHPRESS.
     */
    SL_BENCHPRESS(
        id = "SL_BenchPress",
        title = "Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_benchPress,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchPress.mp4",
        fullVideoUrl = "https://youtu.be/IK-IgTOKc6o",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = true
    ),
    /**
     * Tagged HIP_HINGE with BACK. Hip-hinge entries are split between BACK and LEGS
     * (SL_ROMANIANDEADLIFT and SL_TRAPBARDEADLIFT are LEGS), so grouping by muscle and grouping by
     * movement give different sets for deadlift-style lifts.
     */
    SL_DEADLIFT(
        id = "SL_Deadlift",
        title = "Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_deadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_Deadlift.mp4",
        fullVideoUrl = "https://youtu.be/uKmwAqs_lFw",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = true
    ),
    /**
     * Carries VERTICAL_PUSH, SHOULDERS and BARBELL, the same three tags as the paid
     * SL_MILITARYPRESS, SL_PUSHPRESS and SL_BEHINDNECKPRESS. Within that group, only isFree and
     * the strings tell them apart.
     */
    SL_OVERHEADPRESS(
        id = "SL_OverheadPress",
        title = "Overhead Press",
        instructions = R.string.exerciseVideoFragment_instructions_overheadPress,
        shortVideoUrl = "https://clips-host.example/android/SL_OverheadPress.mp4",
        fullVideoUrl = "https://youtu.be/4TSmHC46Kaw",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = true
    ),
    /**
     * The last free single-lift entry. Its id, SL_BarbellRow, is repeated as the clip file name
     * with .mp4 added, and SL_TEMPOBARBELLROW530 further down is the paid row with the same three
     * tags.
     */
    SL_BARBELLROW(
        id = "SL_BarbellRow",
        title = "Barbell Row",
        instructions = R.string.exerciseVideoFragment_instructions_barbellRow,
        shortVideoUrl = "https://clips-host.example/android/SL_BarbellRow.mp4",
        fullVideoUrl = "https://youtu.be/-KSuEJ62Bx0",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = true
    ),
    /**
     * Stands for a whole session rather than one lift. shortVideoUrl, movement, muscle and type
     * are all null, so code reading any of those four fields has to handle null for this entry.
     * fullVideoUrl is the only video it offers.
     */
    SL_WORKOUTA(
        id = "SL_WorkoutA",
        title = "BelvaRo 5x5 Workout A",
        instructions = R.string.exerciseVideoFragment_instructions_workoutA,
        shortVideoUrl = null,
        fullVideoUrl = "https://youtu.be/EP2g3Sj3qSw",
        movement = null,
        muscle = null,
        type = null,
        isFree = true
    ),
    /**
     * Same shape as SL_WORKOUTA: free, no short clip, no tags, and a youtu.be short link as
     * fullVideoUrl. A match on any non-null muscle, movement or type value skips both workout
     * entries.
     */
    SL_WORKOUTB(
        id = "SL_WorkoutB",
        title = "BelvaRo 5x5 Workout B",
        instructions = R.string.exerciseVideoFragment_instructions_workoutB,
        shortVideoUrl = null,
        fullVideoUrl = "https://youtu.be/ro3Mh9o7JPU",
        movement = null,
        muscle = null,
        type = null,
        isFree = true
    ),
    /**
     * The id ends in Video while the constant name does not, so name and id give different
     * strings. Its fullVideoUrl uses the same video id as SL_WORKOUTA, written in the long watch
     * form with an extra t query parameter. Editing SL_WORKOUTA's link therefore does not update
     * this one.
     */
    SL_WARMUP(
        id = "SL_WarmupVideo",
        title = "BelvaRo 5x5 Warmup",
        instructions = R.string.exerciseVideoFragment_instructions_warmup,
        shortVideoUrl = null,
        fullVideoUrl = "https://www.youtube.com/watch?v=EP2g3Sj3qSw&t=74",
        movement = null,
        muscle = null,
        type = null,
        isFree = true
    ),
    /**
     * The first entry with isFree = false, and every constant after it is false as well, so the
     * free set is exactly the eight above. Its tags, MISC, ABS and BODYWEIGHT, are the ones nine
     * of the eleven ABS entries share.
     */
    SL_ABWHEEL(
        id = "SL_AbWheel",
        title = "Ab Wheel",
        instructions = R.string.exerciseVideoFragment_instructions_abWheel,
        shortVideoUrl = "https://clips-host.example/android/SL_AbWheel.mp4",
        fullVideoUrl = "https://youtu.be/RSz1-ZQCCtU",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * The only constant typed WeightType.OTHER, so a match on that value returns just this entry.
     * By movement and muscle it still groups with the rows as HORIZONTAL_PULL under BACK.
     */
    SL_BANDPULLAPART(
        id = "SL_BandPullApart",
        title = "Band Pull-apart",
        instructions = R.string.exerciseVideoFragment_instructions_bandPullApart,
        shortVideoUrl = "https://clips-host.example/android/SL_BandPullApart.mp4",
        fullVideoUrl = "https://youtu.be/rotnvcAP23E",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.OTHER,
        isFree = false
    ),
    /**
     * Tagged MISC and ARMS. By muscle it groups with the dumbbell curls and triceps work, but by
     * weight type it groups with the barbell lifts. SL_EZBARCURL carries the identical three tags.
     */
    SL_BARBELLCURLS(
        id = "SL_BarbellCurls",
        title = "Barbell Curls",
        instructions = R.string.exerciseVideoFragment_instructions_barbellCurls,
        shortVideoUrl = "https://clips-host.example/android/SL_BarbellCurls.mp4",
        fullVideoUrl = "https://youtu.be/QelR1IuSU6o",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Carries VERTICAL_PUSH and BACK, the same pair as SL_DUMBBELLSHRUG. A list grouped by either
     * field keeps both shrugs together, and only the weight type separates them.
     */
    SL_BARBELLSHRUG(
        id = "SL_BarbellShrug",
        title = "Barbell Shrug",
        instructions = R.string.exerciseVideoFragment_instructions_barbellShrug,
        shortVideoUrl = "https://clips-host.example/android/SL_BarbellShrug.mp4",
        fullVideoUrl = "https://youtu.be/4O130Isdan8",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Has the same three tags as SL_OVERHEADPRESS, so no tag-based rule can tell these two apart.
     * Code that needs this variant specifically must match the constant or the id
     * SL_BehindNeckPress.
     */
    SL_BEHINDNECKPRESS(
        id = "SL_BehindNeckPress",
        title = "Behind The Neck Press",
        instructions = R.string.exerciseVideoFragment_instructions_behindNeckPress,
        shortVideoUrl = "https://clips-host.example/android/SL_BehindNeckPress.mp4",
        fullVideoUrl = "https://youtu.be/z2OD4yUjNik",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Title, id and clip file keep the same word order, and the instruction resource key uses the
     * matching stem benchCamberedBar. Renaming the lift means changing all four together.
     */
    SL_BENCHCAMBEREDBAR(
        id = "SL_BenchCamberedBar",
        title = "Bench Cambered Bar",
        instructions = R.string.exerciseVideoFragment_instructions_benchCamberedBar,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchCamberedBar.mp4",
        fullVideoUrl = "https://youtu.be/x1U-Tuu25ks",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Tagged BODYWEIGHT, VERTICAL_PUSH and ARMS, identical to SL_DIPS. The two differ only in
     * their strings, their ordinals and the Bench prefix on the id and clip file.
     */
    SL_BENCHDIPS(
        id = "SL_BenchDips",
        title = "Bench Dips",
        instructions = R.string.exerciseVideoFragment_instructions_benchDips,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchDips.mp4",
        fullVideoUrl = "https://youtu.be/mnTeplOcvtQ",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * One of many entries sharing HORIZONTAL_PUSH, CHEST and BARBELL. Any list narrowed only by
     * those three tags returns it alongside the touch-and-go, paused, pin and tempo bench
     * variants.
     */
    SL_BENCHFEETUP(
        id = "SL_BenchFeetUp",
        title = "Bench Feet Up",
        instructions = R.string.exerciseVideoFragment_instructions_benchFeetUp,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchFeetUp.mp4",
        fullVideoUrl = "https://youtu.be/oGFGqaHpa6A",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The title contains an ampersand, but the id, clip file and instruction key use TouchGo
     * without it. The title therefore serves only as display text and cannot be turned back into
     * the id by stripping spaces.
     */
    SL_BENCHTOUCHGO(
        id = "SL_BenchTouchGo",
        title = "Bench Touch & Go",
        instructions = R.string.exerciseVideoFragment_instructions_benchTouchGo,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchTouchGo.mp4",
        fullVideoUrl = "https://youtu.be/4UiWOiu5aD0",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell press tagged ARMS rather than CHEST. A match on CHEST leaves it out, while
     * SL_INCLINEBOARDPRESS, tagged CHEST, is included.
     */
    SL_BOARDPRESS(
        id = "SL_BoardPress",
        title = "Board Press",
        instructions = R.string.exerciseVideoFragment_instructions_boardPress,
        shortVideoUrl = "https://clips-host.example/android/SL_BoardPress.mp4",
        fullVideoUrl = "https://youtu.be/o6cO6g4VfVo",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Shares SQUAT, LEGS and BARBELL with the free SL_SQUAT. Among entries selected by those three
     * tags, only isFree and the strings separate the two.
     */
    SL_BOXSQUAT(
        id = "SL_BoxSquat",
        title = "Box Squat",
        instructions = R.string.exerciseVideoFragment_instructions_boxSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_BoxSquat.mp4",
        fullVideoUrl = "https://youtu.be/-di3443imSE",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The barbell member of a trio with SL_DUMBBELLBULGARIANSPLITSQUAT and
     * SL_SAFETYBARBULGARIANSPLITSQUAT. The dumbbell one differs in type. The safety-bar one
     * carries the same three tags and differs only in its strings.
     */
    SL_BULGARIANSPLITSQUAT(
        id = "SL_BulgarianSplitSquat",
        title = "Bulgarian Split Squat",
        instructions = R.string.exerciseVideoFragment_instructions_bulgarianSplitSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_BulgarianSplitSquat.mp4",
        fullVideoUrl = "https://youtu.be/29z966abW0Y",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The only constant name with an underscore inside the lift part. The id, SL_CableCrunch,
     * drops that underscore, and the title reads Ab Pulldown, so a title search for crunch will
     * not find it. It is one of the two ABS entries typed MACHINE rather than BODYWEIGHT.
     */
    SL_CABLE_CRUNCH(
        id = "SL_CableCrunch",
        title = "Ab Pulldown",
        instructions = R.string.exerciseVideoFragment_instructions_cable_crunch,
        shortVideoUrl = "https://clips-host.example/android/SL_CableCrunch.mp4",
        fullVideoUrl = "https://youtu.be/4My-wh1tsYM",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * Tagged VERTICAL_PULL under ARMS, whereas SL_PULLUPS has the same movement under BACK.
     * Grouping by muscle therefore puts chinups and pullups in different lists.
     */
    SL_CHINUPS(
        id = "SL_Chinups",
        title = "Chinups",
        instructions = R.string.exerciseVideoFragment_instructions_chinups,
        shortVideoUrl = "https://clips-host.example/android/SL_Chinups.mp4",
        fullVideoUrl = "https://youtu.be/RH11GAOKv-w",
        movement = Exercise.MovementType.VERTICAL_PULL,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * The close-grip bench entries split by muscle. This one and the incline form are CHEST, while
     * the plain press, board press and floor press are ARMS, and that split decides where each
     * appears when listed by muscle.
     */
    SL_CLOSEGRIPBENCHFEETUP(
        id = "SL_CloseGripBenchFeetUp",
        title = "Close Grip Bench Feet Up",
        instructions = R.string.exerciseVideoFragment_instructions_closeGripBenchFeetUp,
        shortVideoUrl = "https://clips-host.example/android/SL_CloseGripBenchFeetUp.mp4",
        fullVideoUrl = "https://youtu.be/uEPMZn2X9-Y",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Stays HORIZONTAL_PUSH despite the incline, as do SL_INCLINEBENCHPRESS, SL_INCLINEBOARDPRESS,
     * SL_INCLINEDUMBBELLBENCH and SL_PINPRESSINCLINE. No incline entry here uses VERTICAL_PUSH.
     */
    SL_CLOSEGRIPBENCHINCLINE(
        id = "SL_CloseGripBenchIncline",
        title = "Close Grip Bench Incline",
        instructions = R.string.exerciseVideoFragment_instructions_closeGripBenchIncline,
        shortVideoUrl = "https://clips-host.example/android/SL_CloseGripBenchIncline.mp4",
        fullVideoUrl = "https://youtu.be/Bvyw98ZEn2Y",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Differs from the free SL_BENCHPRESS in muscle (ARMS instead of CHEST), in isFree and in its
     * strings. Movement and weight type are the same.
     */
    SL_CLOSEGRIPBENCHPRESS(
        id = "SL_CloseGripBenchPress",
        title = "Close Grip Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_closeGripBenchPress,
        shortVideoUrl = "https://clips-host.example/android/SL_CloseGripBenchPress.mp4",
        fullVideoUrl = "https://youtu.be/atyEjupHrO0",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Carries exactly the tags of SL_BOARDPRESS (HORIZONTAL_PUSH, ARMS, BARBELL), so the two sort
     * together under any single tag.
     */
    SL_CLOSEGRIPBOARDPRESS(
        id = "SL_CloseGripBoardPress",
        title = "Close Grip Board Press",
        instructions = R.string.exerciseVideoFragment_instructions_closeGripBoardPress,
        shortVideoUrl = "https://clips-host.example/android/SL_CloseGripBoardPress.mp4",
        fullVideoUrl = "https://youtu.be/7qZKL_Ias44",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Shares every tag with SL_FLOORPRESS. The CloseGrip stem appears in the constant, id, clip
     * file and instruction key alike, which keeps those four consistent with each other.
     */
    SL_CLOSEGRIPFLOORPRESS(
        id = "SL_CloseGripFloorPress",
        title = "Close Grip Floor Press",
        instructions = R.string.exerciseVideoFragment_instructions_closeGripFloorPress,
        shortVideoUrl = "https://clips-host.example/android/SL_CloseGripFloorPress.mp4",
        fullVideoUrl = "https://youtu.be/m-k_ondn-YM",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The number 600 ends the constant and the id, while the title puts Tempo first and the
     * instruction key is tempoDeadlift600. The three naming forms differ, so each has to be edited
     * on its own when renaming.
     */
    SL_DEADLIFT600(
        id = "SL_Deadlift600",
        title = "Tempo Deadlift 600",
        instructions = R.string.exerciseVideoFragment_instructions_tempoDeadlift600,
        shortVideoUrl = "https://clips-host.example/android/SL_Deadlift600.mp4",
        fullVideoUrl = "https://youtu.be/doKsysBpze8",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Tagged HIP_HINGE, BACK and BARBELL, the set used by the free SL_DEADLIFT and most of the
     * paid deadlift variants such as the pause, rack and sumo pulls.
     */
    SL_DEFICITDEADLIFT(
        id = "SL_DeficitDeadlift",
        title = "Deficit Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_deficitDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_DeficitDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/-iINFC-Fxbc",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Carries the same three tags as SL_BENCHDIPS. Any tag-based grouping returns both, in
     * declaration order, with the bench version first.
     */
    SL_DIPS(
        id = "SL_Dips",
        title = "Dips",
        instructions = R.string.exerciseVideoFragment_instructions_dips,
        shortVideoUrl = "https://clips-host.example/android/SL_Dips.mp4",
        fullVideoUrl = "https://youtu.be/B_tfB8mUzRg",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * The constant, the id and the clip file all use the spelling Dumbbbell, while the title and
     * the instruction key dumbbellPushPress use Dumbbell. An id built from the title would not
     * equal this id.
     */
    SL_DUMBBBELLPUSHPRESS(
        id = "SL_DumbbbellPushPress",
        title = "Dumbbell Push Press",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellPushPress,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbbellPushPress.mp4",
        fullVideoUrl = "https://youtu.be/lyoNzPqVO8Q",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The digit 1 appears in the constant, id, title and clip name alike. Its tags match
     * SL_DUMBBELLBENCHPRESS, so only the strings separate the one-arm form.
     */
    SL_DUMBBELLBENCH1ARM(
        id = "SL_DumbbellBench1Arm",
        title = "Dumbbell Bench 1 arm",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBench1Arm,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBench1Arm.mp4",
        fullVideoUrl = "https://youtu.be/OwTUV8TTmQs",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The dumbbell counterpart of SL_BENCHFEETUP. Only the weight type and strings differ, so it
     * leaves a BARBELL-typed list but stays in a CHEST list.
     */
    SL_DUMBBELLBENCHFEETUP(
        id = "SL_DumbbellBenchFeetUp",
        title = "Dumbbell Bench Feet up",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBenchFeetUp,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBenchFeetUp.mp4",
        fullVideoUrl = "https://youtu.be/lh8CKb_JTt8",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Unlike the other dumbbell bench entries, this one is tagged ARMS, the same muscle as the
     * barbell floor presses. It therefore drops out of a CHEST match that still returns
     * SL_DUMBBELLBENCHPAUSE.
     */
    SL_DUMBBELLBENCHFLOOR(
        id = "SL_DumbbellBenchFloor",
        title = "Dumbbell Bench Floor",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBenchFloor,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBenchFloor.mp4",
        fullVideoUrl = "https://youtu.be/ktNEs88chTA",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Uses Pause in its name, while the barbell entry is SL_PAUSEDBENCHPRESS with Paused. A text
     * match on one spelling does not find the other.
     */
    SL_DUMBBELLBENCHPAUSE(
        id = "SL_DumbbellBenchPause",
        title = "Dumbbell Bench Pause",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBenchPause,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBenchPause.mp4",
        fullVideoUrl = "https://youtu.be/G0jY-5EIP18",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The plain dumbbell bench. SL_INCLINEDUMBBELLBENCH carries the identical three tags, so only
     * the strings tell flat from incline.
     */
    SL_DUMBBELLBENCHPRESS(
        id = "SL_DumbbellBenchPress",
        title = "Dumbbell Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBenchPress,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBenchPress.mp4",
        fullVideoUrl = "https://youtu.be/c_0rlUA2b8s",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Shares movement and muscle with SL_BULGARIANSPLITSQUAT. Only the DUMBBELL weight type
     * separates them by tag.
     */
    SL_DUMBBELLBULGARIANSPLITSQUAT(
        id = "SL_DumbbellBulgarianSplitSquat",
        title = "Dumbbell Bulgarian Split Squat",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellBulgarianSplitSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellBulgarianSplitSquat.mp4",
        fullVideoUrl = "https://youtu.be/cYuAdiSjTxA",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Carries MISC, ARMS and DUMBBELL, the same three tags as SL_HAMMERCURL,
     * SL_DUMBBELLPREACHERCURL and the dumbbell triceps entries.
     */
    SL_DUMBBELLCURL(
        id = "SL_DumbbellCurl",
        title = "Dumbbell Curl",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellCurl.mp4",
        fullVideoUrl = "https://youtu.be/M3fKUn26zwE",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A fly tagged HORIZONTAL_PUSH with CHEST, so a movement-based list places it among the
     * presses rather than under MISC with the raises.
     */
    SL_DUMBBELLFLY(
        id = "SL_DumbbellFly",
        title = "Dumbbell Fly",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellFly,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellFly.mp4",
        fullVideoUrl = "https://youtu.be/LINU7cetbq8",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The constant, id and clip file share the spelling Frront, while the title and the
     * instruction key dumbbellFrontSquat use Front. The two forms cannot be derived from each
     * other by a simple string rule.
     */
    SL_DUMBBELLFRRONTSQUAT(
        id = "SL_DumbbellFrrontSquat",
        title = "Dumbbell Front Squat",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellFrontSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellFrrontSquat.mp4",
        fullVideoUrl = "https://youtu.be/aSk2sHxr84k",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The constant, id and clip file use Lunch, while the title and the instruction key
     * dumbbellLunge read Lunge. Any lookup must use the id exactly as written here.
     */
    SL_DUMBBELLLUNCH(
        id = "SL_DumbbellLunch",
        title = "Dumbbell Lunge",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellLunge,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellLunch.mp4",
        fullVideoUrl = "https://youtu.be/EC5yYj57FxM",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The id and clip file use OHPress, the title spells out Overhead Press, and the instruction
     * key is dumbbellOverheadPress. The seated form below spells Overhead in its id instead.
     */
    SL_DUMBBELLOHPRESS(
        id = "SL_DumbbellOHPress",
        title = "Dumbbell Overhead Press",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellOverheadPress,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellOHPress.mp4",
        fullVideoUrl = "https://youtu.be/NEu5MefpW0g",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The instruction key writes OhPress1Arm, while the id and clip use OHPress1Arm. Resource keys
     * and ids are separate namespaces, so neither can be built from the other by changing case
     * alone.
     */
    SL_DUMBBELLOHPRESS1ARM(
        id = "SL_DumbbellOHPress1Arm",
        title = "Dumbbell Overhead Press 1 arm",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellOhPress1Arm,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellOHPress1Arm.mp4",
        fullVideoUrl = "https://youtu.be/ADlUFj8OoYY",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Tagged VERTICAL_PUSH, SHOULDERS and DUMBBELL, like the standing dumbbell presses above.
     * Seated and standing forms are told apart only by their strings.
     */
    SL_DUMBBELLOVERHEADPRESSSEATED(
        id = "SL_DumbbellOverheadPressSeated",
        title = "Dumbbell Overhead Press Seated",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellOverheadPressSeated,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellOverheadPressSeated.mp4",
        fullVideoUrl = "https://youtu.be/rg4jg5xIGiM",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A further dumbbell curl under MISC and ARMS. Declaration order puts it between the overhead
     * presses and the one-arm push press, which fixes its ordinal.
     */
    SL_DUMBBELLPREACHERCURL(
        id = "SL_DumbbellPreacherCurl",
        title = "Dumbbell Preacher Curl",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellPreacherCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellPreacherCurl.mp4",
        fullVideoUrl = "https://youtu.be/rWAScsWsugg",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Spells Dumbbell normally in its id and clip, whereas the two-arm push press uses Dumbbbell.
     * A prefix match on SL_Dumbbell picks up this one but not SL_DumbbbellPushPress.
     */
    SL_DUMBBELLPUSHPRESS1ARM(
        id = "SL_DumbbellPushPress1Arm",
        title = "Dumbbell Push Press 1 arm",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellPushPress1Arm,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellPushPress1Arm.mp4",
        fullVideoUrl = "https://youtu.be/9yheoM9erDM",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Uses the singular Lunge in its id and title, while the barbell version, SL_REVERSELUNGES, is
     * plural. String matches have to allow for both.
     */
    SL_DUMBBELLREVERSELUNGE(
        id = "SL_DumbbellReverseLunge",
        title = "Dumbbell Reverse Lunge",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellReverseLunge,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellReverseLunge.mp4",
        fullVideoUrl = "https://youtu.be/Jbi8nugooow",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A HIP_HINGE entry filed under LEGS, like SL_ROMANIANDEADLIFT. A BACK-based list of hinges
     * does not contain it.
     */
    SL_DUMBBELLROMANIANDEADLIFT(
        id = "SL_DumbbellRomanianDeadlift",
        title = "Dumbbell Romanian Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellRomanianDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellRomanianDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/chwEMwgMkqs",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The single-leg form. It has the same three tags as the two-leg dumbbell version just above,
     * so only the id, title and clip file distinguish them.
     */
    SL_DUMBBELLROMANIANDEADLIFT1LEG(
        id = "SL_DumbbellRomanianDeadlift1Leg",
        title = "Dumbbell Romanian Deadlift 1 Leg",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellRomanianDeadlift1Leg,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellRomanianDeadlift1Leg.mp4",
        fullVideoUrl = "https://youtu.be/9pqtG0aj26Y",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Tagged HORIZONTAL_PULL and BACK like the barbell rows. Weight type DUMBBELL is the only tag
     * that separates it from SL_BARBELLROW.
     */
    SL_DUMBBELLROW(
        id = "SL_DumbbellRow",
        title = "Dumbbell Row",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellRow,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellRow.mp4",
        fullVideoUrl = "https://youtu.be/WNqw-y6h2wc",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Paired with SL_BARBELLSHRUG by movement and muscle. Its DUMBBELL type is the only tag
     * difference between the two.
     */
    SL_DUMBBELLSHRUG(
        id = "SL_DumbbellShrug",
        title = "Dumbbell Shrug",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellShrug,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellShrug.mp4",
        fullVideoUrl = "https://youtu.be/kkp-9x7o1a4",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The dumbbell form of SL_SPLITSQUAT. Both are SQUAT under LEGS, and only the weight type
     * separates them.
     */
    SL_DUMBBELLSPLITSQUAT(
        id = "SL_DumbbellSplitSquat",
        title = "Dumbbell Split Squat",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellSplitSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellSplitSquat.mp4",
        fullVideoUrl = "https://youtu.be/aGz7MLy6q3Y",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Its instruction key, dumbbellSplitStepUp, includes Split, though the constant, id and title
     * do not. Renaming the resource means updating this reference specifically.
     */
    SL_DUMBBELLSTEPUP(
        id = "SL_DumbbellStepUp",
        title = "Dumbbell Stepup",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellSplitStepUp,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellStepUp.mp4",
        fullVideoUrl = "https://youtu.be/yom1MRZArG8",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Carries the identical MISC, ARMS and DUMBBELL tags of SL_TRICEPSEXTENSION, so the two cannot
     * be told apart by any tag, only by id or title.
     */
    SL_DUMBBELLTRICEPSEXTENSION(
        id = "SL_DumbbellTricepsExtension",
        title = "Dumbbell Triceps Extension",
        instructions = R.string.exerciseVideoFragment_instructions_dumbbellTricepsExtension,
        shortVideoUrl = "https://clips-host.example/android/SL_DumbbellTricepsExtension.mp4",
        fullVideoUrl = "https://youtu.be/kJ0H5Zhb_uc",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Typed BARBELL, which gives it exactly the tags of SL_BARBELLCURLS. The id writes EzBar,
     * while the title uses a hyphen and lowercase bar.
     */
    SL_EZBARCURL(
        id = "SL_EzBarCurl",
        title = "Ez-bar Curl",
        instructions = R.string.exerciseVideoFragment_instructions_ezBarCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_EzBarCurl.mp4",
        fullVideoUrl = "https://youtu.be/r8ZlBIHaJ90",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A HORIZONTAL_PULL under BACK typed MACHINE, the same three tags as SL_SEATEDROW and
     * SL_MACHINEROW.
     */
    SL_FACEPULL(
        id = "SL_FacePull",
        title = "Face Pull",
        instructions = R.string.exerciseVideoFragment_instructions_facePull,
        shortVideoUrl = "https://clips-host.example/android/SL_FacePull.mp4",
        fullVideoUrl = "https://youtu.be/R3Q5f-pe0eg",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * The barbell floor press, tagged ARMS like its close-grip version, so neither appears when
     * listing CHEST entries.
     */
    SL_FLOORPRESS(
        id = "SL_FloorPress",
        title = "Floor Press",
        instructions = R.string.exerciseVideoFragment_instructions_floorPress,
        shortVideoUrl = "https://clips-host.example/android/SL_FloorPress.mp4",
        fullVideoUrl = "https://youtu.be/qkQdsd4dMqY",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Raises use MISC rather than a push or pull movement, as SL_SIDERAISE and SL_REARDELTRAISE
     * also do. All three are SHOULDERS and DUMBBELL.
     */
    SL_FRONTRAISE(
        id = "SL_FrontRaise",
        title = "Front Raise",
        instructions = R.string.exerciseVideoFragment_instructions_frontRaise,
        shortVideoUrl = "https://clips-host.example/android/SL_FrontRaise.mp4",
        fullVideoUrl = "https://youtu.be/syMfvRErcPk",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The barbell front squat. The dumbbell form is the Frront-spelled constant above, which
     * shares movement and muscle but not type.
     */
    SL_FRONTSQUAT(
        id = "SL_FrontSquat",
        title = "Front Squat",
        instructions = R.string.exerciseVideoFragment_instructions_frontSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_FrontSquat.mp4",
        fullVideoUrl = "https://youtu.be/b9EH4mxfghE",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT hip hinge under LEGS. SL_HITTHRUST shares movement and muscle but is typed
     * BARBELL.
     */
    SL_GLUTEBRIDGE(
        id = "SL_GluteBridge",
        title = "Glute Bridge",
        instructions = R.string.exerciseVideoFragment_instructions_gluteBridge,
        shortVideoUrl = "https://clips-host.example/android/SL_GluteBridge.mp4",
        fullVideoUrl = "https://youtu.be/RKtlMDr0ggQ",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Also BODYWEIGHT, HIP_HINGE and LEGS, identical to SL_GLUTEBRIDGE, so only the strings
     * separate the two.
     */
    SL_GLUTEHAMRAISE(
        id = "SL_GluteHamRaise",
        title = "Glute Ham Raise",
        instructions = R.string.exerciseVideoFragment_instructions_gluteHamRaise,
        shortVideoUrl = "https://clips-host.example/android/SL_GluteHamRaise.mp4",
        fullVideoUrl = "https://youtu.be/n1fj47zuWuo",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * A BARBELL hip hinge filed under LEGS rather than BACK, which places it with the Romanian and
     * stiff-leg deadlifts in a muscle grouping.
     */
    SL_GOODMORNING(
        id = "SL_GoodMorning",
        title = "Good Morning",
        instructions = R.string.exerciseVideoFragment_instructions_goodMorning,
        shortVideoUrl = "https://clips-host.example/android/SL_GoodMorning.mp4",
        fullVideoUrl = "https://youtu.be/VvVpBdrlvzM",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A MACHINE squat under LEGS. Type-based lists group it with SL_LEGPRESS, SL_HIPBELTSQUAT,
     * SL_LEGCURL and SL_LEGEXTENSION.
     */
    SL_HACKSQUAT(
        id = "SL_HackSquat",
        title = "Hack Squat",
        instructions = R.string.exerciseVideoFragment_instructions_hackSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_HackSquat.mp4",
        fullVideoUrl = "",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * A member of the MISC, ARMS, DUMBBELL group, together with SL_DUMBBELLCURL and
     * SL_DUMBBELLPREACHERCURL.
     */
    SL_HAMMERCURL(
        id = "SL_HammerCurl",
        title = "Hammer Curl",
        instructions = R.string.exerciseVideoFragment_instructions_hammerCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_HammerCurl.mp4",
        fullVideoUrl = "https://youtu.be/Stl1semQH3M",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * Plural in the constant, id, title and instruction key alike, unlike the leg-raise entry that
     * follows.
     */
    SL_HANGINGKNEERAISES(
        id = "SL_HangingKneeRaises",
        title = "Hanging Knee Raises",
        instructions = R.string.exerciseVideoFragment_instructions_hangingKneeRaises,
        shortVideoUrl = "https://clips-host.example/android/SL_HangingKneeRaises.mp4",
        fullVideoUrl = "https://youtu.be/11i5QrOrn6c",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * The constant and id are singular LegRaise, while the title and the instruction key
     * hangingLegRaises are plural. Matching must use the exact form of whichever field is read.
     */
    SL_HANGINGLEGRAISE(
        id = "SL_HangingLegRaise",
        title = "Hanging Leg Raises",
        instructions = R.string.exerciseVideoFragment_instructions_hangingLegRaises,
        shortVideoUrl = "https://clips-host.example/android/SL_HangingLegRaise.mp4",
        fullVideoUrl = "https://youtu.be/Ie5zokfvhcE",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Shares all three tags with SL_SQUAT but is paid. A squat picker driven by tags lists both,
     * and isFree decides which are open.
     */
    SL_HIGHBARSQUAT(
        id = "SL_HighBarSquat",
        title = "High Bar Squat",
        instructions = R.string.exerciseVideoFragment_instructions_highBarSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_HighBarSquat.mp4",
        fullVideoUrl = "https://youtu.be/EFI5TbAjaTM",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A MACHINE squat. It groups with the leg press and hack squat by type, and with every squat
     * by movement.
     */
    SL_HIPBELTSQUAT(
        id = "SL_HipBeltSquat",
        title = "Hip Belt Squat",
        instructions = R.string.exerciseVideoFragment_instructions_hipBeltSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_HipBeltSquat.mp4",
        fullVideoUrl = "https://youtu.be/p2HBb5UmVSg",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * The constant, id and clip file say HitThrust, the title says Hip Thrust, and the instruction
     * key is hipTrust. Each field must be used exactly as written, since none can be derived from
     * another.
     */
    SL_HITTHRUST(
        id = "SL_HitThrust",
        title = "Hip Thrust",
        instructions = R.string.exerciseVideoFragment_instructions_hipTrust,
        shortVideoUrl = "https://clips-host.example/android/SL_HitThrust.mp4",
        fullVideoUrl = "https://youtu.be/fQB3GfhFQ54",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * HORIZONTAL_PUSH despite the incline, matching every other incline entry here. It differs
     * from SL_BENCHPRESS only by isFree and its strings.
     */
    SL_INCLINEBENCHPRESS(
        id = "SL_InclineBenchPress",
        title = "Incline Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_inclineBenchPress,
        shortVideoUrl = "https://clips-host.example/android/SL_InclineBenchPress.mp4",
        fullVideoUrl = "https://youtu.be/WrBVKqc1jO0",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Tagged CHEST, whereas the flat SL_BOARDPRESS is ARMS. Incline and flat board presses
     * therefore land in different muscle groups.
     */
    SL_INCLINEBOARDPRESS(
        id = "SL_InclineBoardPress",
        title = "Incline Board Press",
        instructions = R.string.exerciseVideoFragment_instructions_inclineBoardPress,
        shortVideoUrl = "https://clips-host.example/android/SL_InclineBoardPress.mp4",
        fullVideoUrl = "https://youtu.be/YNwzP_uADgY",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The id ends in Bench, the title ends in Bench Press, and the instruction key is
     * inclineDumbbellPress. Three different stems name the same lift.
     */
    SL_INCLINEDUMBBELLBENCH(
        id = "SL_InclineDumbbellBench",
        title = "Incline Dumbbell Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_inclineDumbbellPress,
        shortVideoUrl = "https://clips-host.example/android/SL_InclineDumbbellBench.mp4",
        fullVideoUrl = "https://youtu.be/AR7B8k4rl9c",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT horizontal pull. It groups with the rows by movement, but with pushups and dips
     * by weight type.
     */
    SL_INVERTEDROW(
        id = "SL_InvertedRow",
        title = "Inverted Row",
        instructions = R.string.exerciseVideoFragment_instructions_invertedRow,
        shortVideoUrl = "https://clips-host.example/android/SL_InvertedRow.mp4",
        fullVideoUrl = "https://youtu.be/BoT5Z7l6Jh4",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Tagged VERTICAL_PULL, BACK and MACHINE. It shares movement and muscle with SL_PULLUPS, while
     * SL_CHINUPS falls under ARMS instead.
     */
    SL_LATPULLDOWN(
        id = "SL_LatPulldown",
        title = "Lat Pulldown",
        instructions = R.string.exerciseVideoFragment_instructions_latPulldown,
        shortVideoUrl = "https://clips-host.example/android/SL_LatPulldown.mp4",
        fullVideoUrl = "https://youtu.be/xJrkbB8y_vg",
        movement = Exercise.MovementType.VERTICAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * A machine leg curl tagged with the SQUAT movement. A movement-based list of squats therefore
     * includes it along with SL_LEGEXTENSION.
     */
    SL_LEGCURL(
        id = "SL_LegCurl",
        title = "Leg Curl",
        instructions = R.string.exerciseVideoFragment_instructions_legCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_LegCurl.mp4",
        fullVideoUrl = "https://youtu.be/8ws_sKtQm2M",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * Carries the same SQUAT, LEGS and MACHINE tags as SL_LEGCURL and SL_LEGPRESS, so only the
     * strings separate these three.
     */
    SL_LEGEXTENSION(
        id = "SL_LegExtension",
        title = "Leg Extension",
        instructions = R.string.exerciseVideoFragment_instructions_legExtension,
        shortVideoUrl = "https://clips-host.example/android/SL_LegExtension.mp4",
        fullVideoUrl = "",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * A MACHINE squat under LEGS. It completes the group of leg machines that share all three tags
     * with the two entries above.
     */
    SL_LEGPRESS(
        id = "SL_LegPress",
        title = "Leg Press",
        instructions = R.string.exerciseVideoFragment_instructions_legPress,
        shortVideoUrl = "https://clips-host.example/android/SL_LegPress.mp4",
        fullVideoUrl = "https://youtu.be/awMwuM-0bVw",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * Typed BARBELL, while SL_MACHINEROW, whose title is Seated Lever Row, is typed MACHINE. The
     * two row names overlap, but their weight types differ.
     */
    SL_LEVERROW(
        id = "SL_LeverRow",
        title = "Lever Row",
        instructions = R.string.exerciseVideoFragment_instructions_leverRow,
        shortVideoUrl = "https://clips-host.example/android/SL_LeverRow.mp4",
        fullVideoUrl = "https://youtu.be/jeY3d_C6TFE",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell lunge tagged SQUAT and LEGS. SL_LUNGESFRONTLOADED carries the identical three
     * tags.
     */
    SL_LUNGES(
        id = "SL_Lunges",
        title = "Lunges",
        instructions = R.string.exerciseVideoFragment_instructions_lunges,
        shortVideoUrl = "https://clips-host.example/android/SL_Lunges.mp4",
        fullVideoUrl = "https://youtu.be/dY9JzF07Dxk",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Parentheses appear only in the title. The id and clip file write FrontLoaded, and the
     * instruction key is lungesFrontLoaded.
     */
    SL_LUNGESFRONTLOADED(
        id = "SL_LungesFrontLoaded",
        title = "Lunges (Front Loaded)",
        instructions = R.string.exerciseVideoFragment_instructions_lungesFrontLoaded,
        shortVideoUrl = "https://clips-host.example/android/SL_LungesFrontLoaded.mp4",
        fullVideoUrl = "https://youtu.be/1sIw9ln5vyU",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The constant says MachineRow, the title says Seated Lever Row, and the instruction key is
     * seatedLeverRow. A title search for Machine misses it, and a search for Lever Row finds it
     * next to SL_LEVERROW.
     */
    SL_MACHINEROW(
        id = "SL_MachineRow",
        title = "Seated Lever Row",
        instructions = R.string.exerciseVideoFragment_instructions_seatedLeverRow,
        shortVideoUrl = "https://clips-host.example/android/SL_MachineRow.mp4",
        fullVideoUrl = "https://youtu.be/_a2OU7xLoms",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * Has the same three tags as the free SL_OVERHEADPRESS. It is paid, so its isFree value
     * separates the two.
     */
    SL_MILITARYPRESS(
        id = "SL_MilitaryPress",
        title = "Military Press",
        instructions = R.string.exerciseVideoFragment_instructions_militaryPress,
        shortVideoUrl = "https://clips-host.example/android/SL_MilitaryPress.mp4",
        fullVideoUrl = "https://youtu.be/07hSwX7NMt4",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell VERTICAL_PUSH under SHOULDERS, sharing every tag with the other barbell overhead
     * presses.
     */
    SL_OVERHEADPRESSLANDMINE(
        id = "SL_OverheadPressLandmine",
        title = "Overhead Press Landmine",
        instructions = R.string.exerciseVideoFragment_instructions_overheadPressLandmine,
        shortVideoUrl = "https://clips-host.example/android/SL_OverheadPressLandmine.mp4",
        fullVideoUrl = "https://youtu.be/B0GNi62Fbz0",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The seated barbell press. It carries the same tags as the standing SL_OVERHEADPRESS, so only
     * strings and isFree differ.
     */
    SL_OVERHEADPRESSSEATED(
        id = "SL_OverheadPressSeated",
        title = "Overhead Press Seated",
        instructions = R.string.exerciseVideoFragment_instructions_overheadPressSeated,
        shortVideoUrl = "https://clips-host.example/android/SL_OverheadPressSeated.mp4",
        fullVideoUrl = "https://youtu.be/5aM3m1F315U",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * One of the two ABS entries typed MACHINE (the other is SL_CABLE_CRUNCH). All other ABS
     * entries are BODYWEIGHT.
     */
    SL_PALLOFPRESS(
        id = "SL_PallofPress",
        title = "Pallof Press",
        instructions = R.string.exerciseVideoFragment_instructions_pallofPress,
        shortVideoUrl = "https://clips-host.example/android/SL_PallofPress.mp4",
        fullVideoUrl = "https://youtu.be/sCtl45_VPOw",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * The id and title use Paused, but the instruction key is pauseBenchPress. That key does not
     * follow from the id by case changes alone.
     */
    SL_PAUSEDBENCHPRESS(
        id = "SL_PausedBenchPress",
        title = "Paused Bench Press",
        instructions = R.string.exerciseVideoFragment_instructions_pauseBenchPress,
        shortVideoUrl = "https://clips-host.example/android/SL_PausedBenchPress.mp4",
        fullVideoUrl = "https://youtu.be/YYzFm4Orc_Q",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The High and Low pause deadlifts are separate constants with identical tags. Only the id,
     * title, clip and instruction key tell them apart.
     */
    SL_PAUSEDEADLIFTHIGH(
        id = "SL_PauseDeadliftHigh",
        title = "Pause Deadlift (High)",
        instructions = R.string.exerciseVideoFragment_instructions_pauseDeadliftHigh,
        shortVideoUrl = "https://clips-host.example/android/SL_PauseDeadliftHigh.mp4",
        fullVideoUrl = "https://youtu.be/l0xaURXg64c",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The Low counterpart of the entry above. It is declared right after it, so their ordinals are
     * consecutive.
     */
    SL_PAUSEDEADLIFTLOW(
        id = "SL_PauseDeadliftLow",
        title = "Pause Deadlift (Low)",
        instructions = R.string.exerciseVideoFragment_instructions_pauseDeadliftLow,
        shortVideoUrl = "https://clips-host.example/android/SL_PauseDeadliftLow.mp4",
        fullVideoUrl = "https://youtu.be/UZvEOZjyfNs",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Shares SQUAT, LEGS and BARBELL with SL_SQUAT, and its instruction key pauseSquat matches its
     * id stem.
     */
    SL_PAUSESQUAT(
        id = "SL_PauseSquat",
        title = "Pause Squat",
        instructions = R.string.exerciseVideoFragment_instructions_pauseSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_PauseSquat.mp4",
        fullVideoUrl = "https://youtu.be/qUpv8kKcyBo",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell horizontal push under CHEST. The word chest appears only in the title, in
     * parentheses; the id and clip use Chest without them.
     */
    SL_PINPRESSCHEST(
        id = "SL_PinPressChest",
        title = "Pin Press (chest)",
        instructions = R.string.exerciseVideoFragment_instructions_pinPressChest,
        shortVideoUrl = "https://clips-host.example/android/SL_PinPressChest.mp4",
        fullVideoUrl = "https://youtu.be/MZUkeZzHCuw",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The number 300 appears in the constant, id, title and instruction key. The title places it
     * before Tempo, while the id ends in Tempo300.
     */
    SL_PINPRESSCHESTTEMPO300(
        id = "SL_PinPressChestTempo300",
        title = "Pin Press (chest) 300 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_pinPressChestTempo300,
        shortVideoUrl = "https://clips-host.example/android/SL_PinPressChestTempo300.mp4",
        fullVideoUrl = "https://youtu.be/GG5RXhB5nRk",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Keeps HORIZONTAL_PUSH and CHEST like the other incline entries, so tags alone do not
     * separate it from SL_PINPRESSCHEST.
     */
    SL_PINPRESSINCLINE(
        id = "SL_PinPressIncline",
        title = "Pin Press Incline",
        instructions = R.string.exerciseVideoFragment_instructions_pinPressIncline,
        shortVideoUrl = "https://clips-host.example/android/SL_PinPressIncline.mp4",
        fullVideoUrl = "https://youtu.be/ZH3go-vMu5I",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The only pin press tagged ARMS. The chest, tempo and incline pin presses are all CHEST, so
     * this one drops out of a CHEST list.
     */
    SL_PINPRESSMID(
        id = "SL_PinPressMid",
        title = "Pin Press (mid-range)",
        instructions = R.string.exerciseVideoFragment_instructions_pinPressMid,
        shortVideoUrl = "https://clips-host.example/android/SL_PinPressMid.mp4",
        fullVideoUrl = "https://youtu.be/2Jcy-UeY9k4",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell squat with the standard SQUAT and LEGS tags. The tempo pin squat below shares all
     * three.
     */
    SL_PINSQUAT(
        id = "SL_PinSquat",
        title = "Pin Squat",
        instructions = R.string.exerciseVideoFragment_instructions_pinSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_PinSquat.mp4",
        fullVideoUrl = "https://youtu.be/J6OkQCXQGHM",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The instruction key pinSquatTempo300 leaves out HighBar, while the constant, id and clip
     * include it. Keys cannot be rebuilt from the id.
     */
    SL_PINSQUATHIGHBARTEMPO300(
        id = "SL_PinSquatHighBarTempo300",
        title = "Pin Squat High Bar 300 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_pinSquatTempo300,
        shortVideoUrl = "https://clips-host.example/android/SL_PinSquatHighBarTempo300.mp4",
        fullVideoUrl = "https://youtu.be/tz2Gk7jfluc",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT MISC entry under ABS. SL_SIDEPLANKS carries the same tags.
     */
    SL_PLANKS(
        id = "SL_Planks",
        title = "Planks",
        instructions = R.string.exerciseVideoFragment_instructions_planks,
        shortVideoUrl = "https://clips-host.example/android/SL_Planks.mp4",
        fullVideoUrl = "https://youtu.be/mZUmMESzDPU",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * The id writes PullUps with a capital U, while the title is Pullups. It is tagged BACK,
     * unlike SL_CHINUPS, which is ARMS.
     */
    SL_PULLUPS(
        id = "SL_PullUps",
        title = "Pullups",
        instructions = R.string.exerciseVideoFragment_instructions_pullUps,
        shortVideoUrl = "https://clips-host.example/android/SL_PullUps.mp4",
        fullVideoUrl = "https://youtu.be/keFMU9oeSm0",
        movement = Exercise.MovementType.VERTICAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * A barbell VERTICAL_PUSH under SHOULDERS with the same tags as SL_OVERHEADPRESS, separated
     * from it by isFree.
     */
    SL_PUSHPRESS(
        id = "SL_PushPress",
        title = "Push Press",
        instructions = R.string.exerciseVideoFragment_instructions_pushPress,
        shortVideoUrl = "https://clips-host.example/android/SL_PushPress.mp4",
        fullVideoUrl = "https://youtu.be/d0qLYdK32vE",
        movement = Exercise.MovementType.VERTICAL_PUSH,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT horizontal push under CHEST. It groups with the bench variants by movement and
     * muscle, but with dips and rows by weight type.
     */
    SL_PUSHUPS(
        id = "SL_PushUps",
        title = "Pushups",
        instructions = R.string.exerciseVideoFragment_instructions_pushUps,
        shortVideoUrl = "https://clips-host.example/android/SL_PushUps.mp4",
        fullVideoUrl = "https://youtu.be/zi-A6b48zBw",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Tagged HIP_HINGE, BACK and BARBELL, the most common set among the deadlift variants.
     */
    SL_RACKPULL(
        id = "SL_RackPull",
        title = "Rack Pull",
        instructions = R.string.exerciseVideoFragment_instructions_rackPull,
        shortVideoUrl = "https://clips-host.example/android/SL_RackPull.mp4",
        fullVideoUrl = "https://youtu.be/bOut_fdXV3o",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Raises are MISC here, so this shoulder entry does not show up under any push or pull
     * movement.
     */
    SL_REARDELTRAISE(
        id = "SL_RearDeltRaise",
        title = "Rear Delt Raise",
        instructions = R.string.exerciseVideoFragment_instructions_rearDeltRaise,
        shortVideoUrl = "https://clips-host.example/android/SL_RearDeltRaise.mp4",
        fullVideoUrl = "https://youtu.be/zXHtDx57QmY",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT MISC entry under ABS, sharing its tags with most of the core work.
     */
    SL_REVERSECRUNCH(
        id = "SL_ReverseCrunch",
        title = "Reverse Crunch",
        instructions = R.string.exerciseVideoFragment_instructions_reverseCrunch,
        shortVideoUrl = "https://clips-host.example/android/SL_ReverseCrunch.mp4",
        fullVideoUrl = "https://youtu.be/6XK3DLIfUDs",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Plural Lunges, while the dumbbell form SL_DUMBBELLREVERSELUNGE is singular, so a string
     * match on one does not find the other.
     */
    SL_REVERSELUNGES(
        id = "SL_ReverseLunges",
        title = "Reverse Lunges",
        instructions = R.string.exerciseVideoFragment_instructions_reverseLunges,
        shortVideoUrl = "https://clips-host.example/android/SL_ReverseLunges.mp4",
        fullVideoUrl = "https://youtu.be/NYjZ8HGgxZE",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Typed BARBELL, as are the other safety-bar constants, so weight type does not separate
     * safety-bar work from straight-bar work.
     */
    SL_REVERSELUNGESAFETYSQUATBAR(
        id = "SL_ReverseLungeSafetySquatBar",
        title = "Reverse Lunge Safety Squat Bar",
        instructions = R.string.exerciseVideoFragment_instructions_reverseLungeSafetySquatBar,
        shortVideoUrl = "https://clips-host.example/android/SL_ReverseLungeSafetySquatBar.mp4",
        fullVideoUrl = "https://youtu.be/8ghArIkIAh8",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT MISC entry under ABS with the same tags as SL_SITUP.
     */
    SL_ROMANCHAIRSITUP(
        id = "SL_RomanChairSitup",
        title = "Roman Chair Situp",
        instructions = R.string.exerciseVideoFragment_instructions_romanChairSitup,
        shortVideoUrl = "https://clips-host.example/android/SL_RomanChairSitup.mp4",
        fullVideoUrl = "https://youtu.be/vSoRqwdV-W8",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * A HIP_HINGE filed under LEGS, together with SL_STIFFLEGDEADLIFT and SL_GOODMORNING, rather
     * than under BACK with the conventional deadlift.
     */
    SL_ROMANIANDEADLIFT(
        id = "SL_RomanianDeadlift",
        title = "Romanian Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_romanianDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_RomanianDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/9HllpJGJQ2E",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A BODYWEIGHT MISC entry under ABS, declared between the two Roman- and Russian-named
     * entries, which fixes its ordinal.
     */
    SL_RUSSIANTWIST(
        id = "SL_RussianTwist",
        title = "Russian Twist",
        instructions = R.string.exerciseVideoFragment_instructions_russianTwist,
        shortVideoUrl = "https://clips-host.example/android/SL_RussianTwist.mp4",
        fullVideoUrl = "https://youtu.be/d57oMCz4N5Y",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * Shares every tag with SL_BULGARIANSPLITSQUAT, so only the strings mark the safety-bar
     * version.
     */
    SL_SAFETYBARBULGARIANSPLITSQUAT(
        id = "SL_SafetyBarBulgarianSplitSquat",
        title = "Safety Bar Bulgarian Split Squat",
        instructions = R.string.exerciseVideoFragment_instructions_safetyBarBulgarianSplitSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_SafetyBarBulgarianSplitSquat.mp4",
        fullVideoUrl = "https://youtu.be/Sjbhq9JItyA",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell squat with the standard squat tags. The two tempo versions below share them
     * exactly.
     */
    SL_SAFETYBARSQUAT(
        id = "SL_SafetyBarSquat",
        title = "Safety Bar Squat",
        instructions = R.string.exerciseVideoFragment_instructions_safetyBarSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_SafetyBarSquat.mp4",
        fullVideoUrl = "https://youtu.be/FcL0IVO9Msc",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The constant name omits Tempo, while the id and clip file include it
     * (SL_SafetyBarSquatTempo310). Lookups must use the id's Tempo form, not a string derived from
     * the constant name.
     */
    SL_SAFETYBARSQUAT310(
        id = "SL_SafetyBarSquatTempo310",
        title = "Safety Bar Squat 310 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_safetyBarSquatTempo310,
        shortVideoUrl = "https://clips-host.example/android/SL_SafetyBarSquatTempo310.mp4",
        fullVideoUrl = "https://youtu.be/4oMH6zgamJk",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Follows the same pattern as the 310 entry: Tempo is absent from the constant but present in
     * the id, clip file and instruction key.
     */
    SL_SAFETYBARSQUAT530(
        id = "SL_SafetyBarSquatTempo530",
        title = "Safety Bar Squat 530 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_safetyBarSquatTempo530,
        shortVideoUrl = "https://clips-host.example/android/SL_SafetyBarSquatTempo530.mp4",
        fullVideoUrl = "https://youtu.be/5IK_Mkx77mM",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Calf raises are tagged MISC with LEGS and BARBELL. The standing version carries the same
     * three tags.
     */
    SL_SEATEDCALFRAISES(
        id = "SL_SeatedCalfRaises",
        title = "Seated Calf Raises",
        instructions = R.string.exerciseVideoFragment_instructions_seatedCalfRaises,
        shortVideoUrl = "https://clips-host.example/android/SL_SeatedCalfRaises.mp4",
        fullVideoUrl = "https://youtu.be/eIhMtMzHVEY",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A MACHINE horizontal pull under BACK, the same three tags as SL_MACHINEROW and SL_FACEPULL.
     */
    SL_SEATEDROW(
        id = "SL_SeatedRow",
        title = "Seated Row",
        instructions = R.string.exerciseVideoFragment_instructions_seatedRow,
        shortVideoUrl = "https://clips-host.example/android/SL_SeatedRow.mp4",
        fullVideoUrl = "https://youtu.be/l-DslBiDyns",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * A barbell SQUAT under LEGS. Lunges of every direction here share this movement tag.
     */
    SL_SIDELUNGE(
        id = "SL_SideLunge",
        title = "Side Lunge",
        instructions = R.string.exerciseVideoFragment_instructions_sideLunge,
        shortVideoUrl = "https://clips-host.example/android/SL_SideLunge.mp4",
        fullVideoUrl = "https://youtu.be/PytI6D_eqpo",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The constant, id and title are plural, but the instruction key sidePlank is singular.
     */
    SL_SIDEPLANKS(
        id = "SL_SidePlanks",
        title = "Side Planks",
        instructions = R.string.exerciseVideoFragment_instructions_sidePlank,
        shortVideoUrl = "https://clips-host.example/android/SL_SidePlanks.mp4",
        fullVideoUrl = "https://youtu.be/INqUEmwGOes",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * A MISC raise under SHOULDERS typed DUMBBELL, identical in tags to SL_FRONTRAISE and
     * SL_REARDELTRAISE.
     */
    SL_SIDERAISE(
        id = "SL_SideRaise",
        title = "Side Raise",
        instructions = R.string.exerciseVideoFragment_instructions_sideRaise,
        shortVideoUrl = "https://clips-host.example/android/SL_SideRaise.mp4",
        fullVideoUrl = "https://youtu.be/n1Z3t__ebV8",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.SHOULDERS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * The id writes Situp, while the instruction key is sitUp. The two differ in case, so they
     * cannot be compared directly.
     */
    SL_SITUP(
        id = "SL_Situp",
        title = "Situp",
        instructions = R.string.exerciseVideoFragment_instructions_sitUp,
        shortVideoUrl = "https://clips-host.example/android/SL_Situp.mp4",
        fullVideoUrl = "https://youtu.be/e4drOJn0W2Q",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ABS,
        type = Exercise.WeightType.BODYWEIGHT,
        isFree = false
    ),
    /**
     * A MISC entry under ARMS typed BARBELL, with the same tags as SL_BARBELLCURLS and
     * SL_EZBARCURL.
     */
    SL_SKULLCRUSHERS(
        id = "SL_Skullcrushers",
        title = "Skullcrushers",
        instructions = R.string.exerciseVideoFragment_instructions_skullcrushers,
        shortVideoUrl = "https://clips-host.example/android/SL_Skullcrushers.mp4",
        fullVideoUrl = "https://youtu.be/LSGjDvVhOoE",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The barbell split squat. Its dumbbell form is SL_DUMBBELLSPLITSQUAT, which differs only in
     * weight type.
     */
    SL_SPLITSQUAT(
        id = "SL_SplitSquat",
        title = "Split Squat",
        instructions = R.string.exerciseVideoFragment_instructions_splitSquat,
        shortVideoUrl = "https://clips-host.example/android/SL_SplitSquat.mp4",
        fullVideoUrl = "https://youtu.be/k9cJPbvkPFY",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Carries the same MISC, LEGS and BARBELL tags as SL_SEATEDCALFRAISES.
     */
    SL_STANDINGCALFRAISES(
        id = "SL_StandingCalfRaises",
        title = "Standing Calf Raises",
        instructions = R.string.exerciseVideoFragment_instructions_standingCalfRaises,
        shortVideoUrl = "https://clips-host.example/android/SL_StandingCalfRaises.mp4",
        fullVideoUrl = "https://youtu.be/LSdacuD23Eg",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The id writes Stepup and the instruction key stepUp, while the dumbbell entry's id uses
     * StepUp, so case differs between related entries.
     */
    SL_STEPUP(
        id = "SL_Stepup",
        title = "Stepup",
        instructions = R.string.exerciseVideoFragment_instructions_stepUp,
        shortVideoUrl = "https://clips-host.example/android/SL_Stepup.mp4",
        fullVideoUrl = "https://youtu.be/RgFB2U6H8Qo",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A HIP_HINGE filed under LEGS rather than BACK, alongside the Romanian deadlifts.
     */
    SL_STIFFLEGDEADLIFT(
        id = "SL_StiffLegDeadlift",
        title = "Stiff Leg Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_stiffLegDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_StiffLegDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/PV6BwWg1HQg",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A HIP_HINGE under BACK typed BARBELL, grouped with the conventional and sumo deadlifts.
     */
    SL_SUITCASEDEADLIFT(
        id = "SL_SuitcaseDeadlift",
        title = "Suitcase Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_suitcaseDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_SuitcaseDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/xYdxr33Vu5g",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Tagged HIP_HINGE, BACK and BARBELL, exactly like the 530 tempo sumo entry that follows.
     */
    SL_SUMODEADLIFT(
        id = "SL_SumoDeadlift",
        title = "Sumo Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_sumoDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_SumoDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/A-WH2epoeBs",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Here Tempo530 ends the id, while the title places 530 before Tempo. The instruction key is
     * sumoDeadliftTempo530.
     */
    SL_SUMODEADLIFTTEMPO530(
        id = "SL_SumoDeadliftTempo530",
        title = "Sumo Deadlift 530 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_sumoDeadliftTempo530,
        shortVideoUrl = "https://clips-host.example/android/SL_SumoDeadliftTempo530.mp4",
        fullVideoUrl = "https://youtu.be/clFu5baRqz0",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Tagged HORIZONTAL_PULL with CHEST. A movement match on HORIZONTAL_PUSH does not return it,
     * while SL_BENCHFEETUP is returned.
     */
    SL_SWISSBARBENCHFEETUP(
        id = "SL_SwissBarBenchFeetUp",
        title = "Swiss Bar Bench Feet Up",
        instructions = R.string.exerciseVideoFragment_instructions_swissBarBenchFeetUp,
        shortVideoUrl = "https://clips-host.example/android/SL_SwissBarBenchFeetUp.mp4",
        fullVideoUrl = "https://youtu.be/s1qcSfS1-GQ",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Carries the same three tags as SL_BARBELLROW. The number 530 appears in the constant, id,
     * title and instruction key alike.
     */
    SL_TEMPOBARBELLROW530(
        id = "SL_TempoBarbellRow530",
        title = "Tempo Barbell Row 530",
        instructions = R.string.exerciseVideoFragment_instructions_tempoBarbellRow530,
        shortVideoUrl = "https://clips-host.example/android/SL_TempoBarbellRow530.mp4",
        fullVideoUrl = "https://youtu.be/JSDgDF-MK0U",
        movement = Exercise.MovementType.HORIZONTAL_PULL,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Here the number follows Bench in the constant, id and title alike, unlike the 310 entry
     * below, whose id uses BenchPress.
     */
    SL_TEMPOBENCH530(
        id = "SL_TempoBench530",
        title = "Tempo Bench 530",
        instructions = R.string.exerciseVideoFragment_instructions_tempoBench530,
        shortVideoUrl = "https://clips-host.example/android/SL_TempoBench530.mp4",
        fullVideoUrl = "https://youtu.be/LrFL7P79-Ek",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * The constant reads TEMPOBENCH310, but the id and clip file are SL_BenchPressTempo310.
     * Anything keyed by id sees BenchPress, not TempoBench.
     */
    SL_TEMPOBENCH310(
        id = "SL_BenchPressTempo310",
        title = "Bench Press 310 Tempo",
        instructions = R.string.exerciseVideoFragment_instructions_tempoBench310,
        shortVideoUrl = "https://clips-host.example/android/SL_BenchPressTempo310.mp4",
        fullVideoUrl = "https://youtu.be/JyUt6Of-WLU",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Follows the TempoBench naming of the 530 entry. All three tempo benches share
     * HORIZONTAL_PUSH, CHEST and BARBELL.
     */
    SL_TEMPOBENCH600(
        id = "SL_TempoBench600",
        title = "Tempo Bench 600",
        instructions = R.string.exerciseVideoFragment_instructions_tempoBench600,
        shortVideoUrl = "https://clips-host.example/android/SL_TempoBench600.mp4",
        fullVideoUrl = "https://youtu.be/hnjJi1ZhT64",
        movement = Exercise.MovementType.HORIZONTAL_PUSH,
        muscle = Exercise.MuscleType.CHEST,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * A barbell squat with the standard squat tags. The number 530 appears in the constant, id,
     * title and instruction key alike.
     */
    SL_TEMPOSQUAT530(
        id = "SL_TempoSquat530",
        title = "Tempo Squat 530",
        instructions = R.string.exerciseVideoFragment_instructions_tempoSquat530,
        shortVideoUrl = "https://clips-host.example/android/SL_TempoSquat530.mp4",
        fullVideoUrl = "https://youtu.be/_8wPvQfzlHE",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Same tags as the 530 tempo squat. Only the number in its strings distinguishes the two.
     */
    SL_TEMPOSQUAT600(
        id = "SL_TempoSquat600",
        title = "Tempo Squat 600",
        instructions = R.string.exerciseVideoFragment_instructions_tempoSquat600,
        shortVideoUrl = "https://clips-host.example/android/SL_TempoSquat600.mp4",
        fullVideoUrl = "https://youtu.be/upTgL7mAUfA",
        movement = Exercise.MovementType.SQUAT,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Typed BARBELL and filed under LEGS, whereas SL_DEADLIFT is BACK, so the two hinges fall into
     * different muscle groups.
     */
    SL_TRAPBARDEADLIFT(
        id = "SL_TrapBarDeadlift",
        title = "Trap Bar Deadlift",
        instructions = R.string.exerciseVideoFragment_instructions_trapBarDeadlift,
        shortVideoUrl = "https://clips-host.example/android/SL_TrapBarDeadlift.mp4",
        fullVideoUrl = "https://youtu.be/CCb7L6Mzu5o",
        movement = Exercise.MovementType.HIP_HINGE,
        muscle = Exercise.MuscleType.LEGS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Shares the MISC, ARMS and DUMBBELL tags with SL_DUMBBELLTRICEPSEXTENSION, so only id or
     * title can separate the pair.
     */
    SL_TRICEPSEXTENSION(
        id = "SL_TricepsExtension",
        title = "Triceps Extension",
        instructions = R.string.exerciseVideoFragment_instructions_tricepsExtension,
        shortVideoUrl = "https://clips-host.example/android/SL_TricepsExtension.mp4",
        fullVideoUrl = "https://youtu.be/H0pfIXI2vig",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.DUMBBELL,
        isFree = false
    ),
    /**
     * A MISC entry under ARMS typed MACHINE. No other ARMS entry is MACHINE.
     */
    SL_TRICEPSPUSHDOWN(
        id = "SL_TricepsPushdown",
        title = "Triceps Pushdown",
        instructions = R.string.exerciseVideoFragment_instructions_tricepsPushdown,
        shortVideoUrl = "https://clips-host.example/android/SL_TricepsPushdown.mp4",
        fullVideoUrl = "https://youtu.be/h2_PsxpAvkc",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.MACHINE,
        isFree = false
    ),
    /**
     * Named a row but tagged MISC rather than HORIZONTAL_PULL. A movement-based list of rows
     * leaves it out, while a BACK list includes it.
     */
    SL_UPRIGHTROW(
        id = "SL_UprightRow",
        title = "Upright Row",
        instructions = R.string.exerciseVideoFragment_instructions_uprightRow,
        shortVideoUrl = "https://clips-host.example/android/SL_UprightRow.mp4",
        fullVideoUrl = "https://youtu.be/QArUbFjkI-A",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.BACK,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    ),
    /**
     * Declared last, so it has the highest ordinal. Adding new constants after it keeps every
     * existing ordinal, whereas inserting one earlier shifts the ordinal of every constant that
     * follows.
     */
    SL_WRISTCURL(
        id = "SL_WristCurl",
        title = "Wrist Curl",
        instructions = R.string.exerciseVideoFragment_instructions_wristCurl,
        shortVideoUrl = "https://clips-host.example/android/SL_WristCurl.mp4",
        fullVideoUrl = "https://youtu.be/o8y9IGTKivs",
        movement = Exercise.MovementType.MISC,
        muscle = Exercise.MuscleType.ARMS,
        type = Exercise.WeightType.BARBELL,
        isFree = false
    )
}
