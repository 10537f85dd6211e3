package com.belvaro.lib.core;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_notification = 2131230988;
        public static int ic_notification_small = 2131230989;
    }

    public static final class raw {
        private raw() {
        }

        public static int belvaro_beep = 2131820550;
    }

    public static final class id {
        private id() {
        }

        public static int restInstructionTextView = 2131362453;
        public static int timeTextView = 2131362622;
        public static int timerButtonDone = 2131362623;
        public static int timerButtonDoneWorking = 2131362624;
        public static int timerButtonFailed = 2131362625;
        public static int workoutTextView = 2131362679;
    }

    public static final class layout {
        private layout() {
        }

        public static int notification_workout_done = 2131559149;
        public static int notification_workout_large = 2131559150;
        public static int notification_workout_small = 2131559151;
        public static int notification_workout_warmup_large = 2131559152;
        public static int notification_workout_warmup_small = 2131559153;
    }

    public static final class string {
        private string() {
        }

        public static int exercise_bodyweight_suffix = 2131886514;
        public static int exercise_goal_type_time_suffix = 2131886524;
        public static int exercise_unit_kg_suffix = 2131886528;
        public static int exercise_unit_lb_suffix = 2131886529;
        public static int timer_instruction_add_weight = 2131887885;
        public static int timer_instruction_done = 2131887886;
        public static int timer_instruction_empty_bar = 2131887887;
        public static int timer_instruction_rest = 2131887888;
        public static int timer_instruction_set_equipment = 2131887889;
        public static int timer_instruction_set_number = 2131887890;
        public static int timer_instruction_try_rest = 2131887891;
        public static int timer_instruction_warmup_set_number = 2131887892;
        public static int timer_instruction_well_done_set_equipment = 2131887893;
    }
}
