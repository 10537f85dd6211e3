/*
 * Runs the home screen: a list of upcoming workouts, a bar for the workout in progress, a
 * subscription button, a deload-after-break card and a support card, all fed by LiveData from
 * HomeViewModel. User taps are forwarded to the view model. The view model answers through the
 * Navigation interface, which this fragment implements, to open activities, dialogs or the email
 * chooser. onCreateView must bind the views before any observer or navigation callback touches
 * them. It registers the fragment as the navigation target last.
 */
package com.belvaro.feat.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flurry.android.FlurryAgent
import com.belvaro.feat.home.adapter.HomeRecyclerViewAdapter
import com.belvaro.feat.home.databinding.FragmentHomeBinding
import com.belvaro.feat.home.dialog.DiscardWorkoutPromptDialog
import com.belvaro.feat.home.dialog.WorkoutInProgressPromptDialog
import com.belvaro.lib.core.temp.data.model.purchase.Purchase
import com.belvaro.lib.core.temp.data.model.workout.Workout
import com.belvaro.lib.core.temp.data.util.time.today
import com.belvaro.lib.core.temp.navigation.GoToAction
import com.belvaro.lib.ui.dialog.rating.RatingPromptDialog
import com.belvaro.library.firebase.util.getSupportDetails
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Acts as both the adapter's click listener and the view model's navigation target, so clicks
 * leave through the view model and come back as calls to the override methods below.
 */
class HomeFragment : Fragment(), HomeRecyclerViewAdapter.OnWorkoutItemClickListener, HomeViewModel.Navigation {

    /**
     * Koin supplies this view model. It is scoped to the fragment, so it outlives view recreation
     * while the binding does not.
     */
    private val viewModel: HomeViewModel by viewModel()

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var views: FragmentHomeBinding

    /**
     * Built once per fragment instance, so it survives view recreation and keeps its items between
     * views.
     */
    private val rvAdapter = HomeRecyclerViewAdapter().apply {
        this.setOnWorkoutItemClickListener(this@HomeFragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        views = FragmentHomeBinding.inflate(inflater, container, false)

        // Toolbar
        with(requireActivity() as AppCompatActivity) {
            // The toolbar becomes the support action bar with both the title and the up arrow
            // hidden; menu items come from onCreateOptionsMenu.
            setSupportActionBar(views.toolbar)
            supportActionBar?.let {
                it.setDisplayHomeAsUpEnabled(false)
                it.setDisplayShowTitleEnabled(false)
            }
        }
        setHasOptionsMenu(true)

        // Subscribe to LiveData

        viewModel.upcomingWorkoutsLiveData.observe(viewLifecycleOwner) {
            rvAdapter.setItems(it)
        }

        viewModel.subscriptionStatusLiveData.observe(viewLifecycleOwner) {
            // Any other value, null included, leaves the button's visibility and text as they
            // were.
            when (it) {
                HomeViewModel.SubscriptionStatus.PRO -> {
                    views.goProButton.visibility = View.GONE
                }
                HomeViewModel.SubscriptionStatus.FREE_TRIAL_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_tryPro)
                }
                HomeViewModel.SubscriptionStatus.FREE_TRIAL_NOT_AVAILABLE -> {
                    views.goProButton.visibility = View.VISIBLE
                    views.goProButton.text = getString(R.string.goProButton_getPro)
                }
                else -> {
                    // no-op
                }
            }

        }

        // A null prompt hides the card. A non-null value is formatted into the subtitle, and both
        // click handlers are set again on each emission.
        viewModel.deloadAfterBreakPrompt.observe(viewLifecycleOwner) {
            if (it == null) {
                views.dabCard.visibility = View.GONE
            } else {
                views.dabSubtitle.text = getString(R.string.dab_subtitle, it)
                views.dabCard.visibility = View.VISIBLE

                views.dabCard.setOnClickListener { viewModel.onDeloadAfterBreakAccepted() }
                views.dabCancelButton.setOnClickListener { viewModel.onDeloadAfterBreakRejected() }
            }
        }

        views.goProButton.setOnClickListener {
            viewModel.onProButtonPressed()
        }

        // With no ongoing workout the start FAB shows and the bar hides. With one, the adapter
        // receives the item and the bar opens it. Inside the click lambda, it still means the
        // observed item, because the view parameter is named _.
        viewModel.ongoingWorkoutLiveData.observe(viewLifecycleOwner) {
            when (it) {
                null -> {
                    // No ongoing workout
                    views.startWorkoutFab.visibility = View.VISIBLE
                    views.ongoingWorkoutBar.visibility = View.GONE
                    rvAdapter.setOngoingWorkoutItem(null)
                }
                else -> {
                    rvAdapter.setOngoingWorkoutItem(it)
                    // Ongoing workout
                    views.startWorkoutFab.visibility = View.GONE
                    with(views.ongoingWorkoutBar) {
                        visibility = View.VISIBLE
                        setOnClickListener { _ -> startActivity(GoToAction.workoutActivityIntent(it.workout)) }
                    }
                }
            }
        }

        viewModel.ongoingWorkoutDurationInMinsLiveData.observe(viewLifecycleOwner) {
            views.ongoingWorkoutSubtitle.text =
                getString(R.string.home_ongoing_workout_subtitle, it)
        }

        views.supportCard.setOnClickListener { viewModel.onContactUsPressed() }
        views.closeButton.setOnClickListener { viewModel.onSupportCardDismissed() }

        // Starts the first upcoming workout, stamping its start as today before launching. Nothing
        // happens if the list is empty or the first item has no workout.
        views.startWorkoutFab.setOnClickListener {
            rvAdapter.firstUpcomingWorkoutItem?.workout?.let {
                it.start = today()
                startActivity(GoToAction.workoutActivityIntent(it))
            }
        }

        // Recycler View
        with(views.recyclerView) {
            // The !! throws if the spacer drawable cannot be loaded.
            val dividerItemDecoration = DividerItemDecoration(context, RecyclerView.VERTICAL)
            dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.rv_spacer
                )!!
            )
            this.addItemDecoration(dividerItemDecoration)
            adapter = rvAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // The view model keeps this fragment as its navigation target. It is reassigned on each
        // view creation, so callbacks reach the current binding.
        viewModel.navigation = this

        return views.root
    }

    override fun onResume() {
        super.onResume()
        // Tells the view model every time the fragment comes back to the foreground, for example
        // after returning from the workout screen.
        viewModel.onFragmentResumed()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_home_contextual_menu, menu)
    }

    /**
     * Only the edit item is consumed here, returning true. Other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemEdit -> {
                requireActivity().startActivity(GoToAction.editProgramActivityIntent())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The view model decides whether the workout opens directly or a prompt is shown first.
     */
    override fun onWorkoutItemClicked(workoutItem: HomeRecyclerViewAdapter.WorkoutItem) {
        viewModel.onWorkoutItemClicked(workoutItem)
    }

    /**
     * The subtitle is chosen by isPowerpack even when the card is being hidden.
     */
    override fun setSupportCardVisible(visible: Boolean, isPowerpack: Boolean) {
        if (isPowerpack) {
            views.supportCardSubtitle.text = getString(R.string.support_card_powerpack_subtitle)
        } else {
            views.supportCardSubtitle.text = getString(R.string.support_card_subtitle)
        }
        views.supportCard.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun openWorkoutActivity(workout: Workout) {
        startActivity(GoToAction.workoutActivityIntent(workout))
    }

    /**
     * The callbacks capture both workouts, so the view model gets them back with whichever choice
     * the user makes.
     */
    override fun openWorkoutInProgressPromptDialog(
        newWorkout: Workout,
        ongoingWorkout: Workout
    ) {
        WorkoutInProgressPromptDialog().apply {
            setCallbacks(object : WorkoutInProgressPromptDialog.Callbacks {
                override fun onStartNewWorkoutPressed() {
                    viewModel.onStartNewWorkoutPressed(newWorkout, ongoingWorkout)
                }

                override fun onResumeWorkoutPressed() {
                    viewModel.onResumeWorkoutPressed(ongoingWorkout)
                }
            })
        }.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * Only confirmation is reported; dismissing the dialog calls nothing.
     */
    override fun openDiscardWorkoutPromptDialog(newWorkout: Workout, ongoingWorkout: Workout) {
        DiscardWorkoutPromptDialog().apply {
            setCallbacks(object : DiscardWorkoutPromptDialog.Callbacks {
                override fun onDiscardPressed() {
                    viewModel.onDiscardOngoingAndStartNewConfirmed(newWorkout, ongoingWorkout)
                }
            })
        }.show(requireActivity().supportFragmentManager, null)
    }

    /**
     * The message/rfc822 type steers the chooser toward mail apps. The body comes from
     * getSupportDetails with both purchases, either of which may be null, and the workout count.
     * If no app can handle the intent, a toast is shown instead of crashing.
     */
    override fun openContactUsForm(
        latestProPurchase: Purchase?,
        latestPowerPackPurchase: Purchase?,
        numberOfWorkouts: Int
    ) {
        val i = Intent(Intent.ACTION_SEND)
        i.type = "message/rfc822"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@fitness-app.example"))
        i.putExtra(Intent.EXTRA_SUBJECT, "Your title here")
        val context = requireContext()
        i.putExtra(
            Intent.EXTRA_TEXT,
            getSupportDetails(
                context, latestProPurchase, latestPowerPackPurchase, numberOfWorkouts
            )
        )
        try {
            startActivity(Intent.createChooser(i, "Send mail..."))
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Returns early when the fragment is detached, because requireActivity below would throw.
     */
    override fun displayRatingPrompt() {
        if (activity == null) {
            return
        }

        // One map is shared by every callback. Each one overwrites Action before logging, so every
        // event carries only the current action.
        val map = HashMap<String, String>()
        RatingPromptDialog().apply {
            setCallbacks(object : RatingPromptDialog.Callbacks {
                override fun onRatingPromptDismissed() {
                    map["Action"] = "Dismissed"
                    FlurryAgent.logEvent("SLRatingPrompt", map)
                }

                override fun onRatingPromptAccepted() {
                    map["Action"] = "Rated"
                    FlurryAgent.logEvent("SLRatingPrompt", map)

                    val uriUrl = "market://details?id=com.example.app&showAllReviews=true"
                    val urlOpen = Intent(Intent.ACTION_VIEW, Uri.parse(uriUrl))
                    try {
                        // If no store app resolves the link, the failure is swallowed silently.
                        startActivity(urlOpen)
                    } catch (ignored: ActivityNotFoundException) {

                    }
                }

                override fun onRatingPromptIssueReport() {
                    map["Action"] = "Reported Issue"
                    FlurryAgent.logEvent("SLRatingPrompt", map)

                    // Reporting an issue follows the same contact path as tapping the support
                    // card.
                    viewModel.onContactUsPressed()
                }
            })
        }.show(requireActivity().supportFragmentManager, null)

        // Logged right after show is called, before the user responds.
        map["Action"] = "Shown"
        FlurryAgent.logEvent("SLRatingPrompt", map)
    }

    /**
     * Each of the remaining navigation methods simply starts the activity that GoToAction builds.
     */
    override fun openGoProActivity() {
        startActivity(GoToAction.goProActivityIntent())
    }

    override fun openSignInWarningActivity() {
        startActivity(GoToAction.signInWarningActivityIntent())
    }

    override fun openSignInActivity() {
        startActivity(GoToAction.signInActivityIntent())
    }

    override fun openWhatsNewActivity() {
        startActivity(GoToAction.whatsNewActivityIntent())
    }
}
