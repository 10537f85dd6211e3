/*
 * Runs the home screen: it loads a pair of workouts into two workout views, offers pull-to-refresh
 * syncing to signed-in users, shows remote cards in two card slots and puts a profile avatar in
 * the options menu. Workouts load in onViewCreated, the avatar is set up once the menu is created,
 * and cards are requested in onStart and again when a cards-synced event arrives. The fragment
 * listens on the event bus only between onResume and onPause, so events posted while it is paused
 * reach neither handler.
 */
package com.belvaro.app.ui.home

import android.app.Activity
import android.graphics.Rect
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.util.Pair
import android.support.v4.widget.SwipeRefreshLayout
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import butterknife.ButterKnife
import butterknife.OnClick
import com.parse.ParseUser
import com.belvaro.app.AppIds
import com.belvaro.app.R
import com.belvaro.app.addworkout.WorkoutMasterFragment
import com.belvaro.app.events.BusEvent
import com.belvaro.app.helpers.HomeHelpers
import com.belvaro.app.model.Workout
import com.belvaro.app.parse.ParseSession
import com.belvaro.app.remotecards.RemoteCardManager
import com.belvaro.app.remotecards.ui.RemoteCardView
import com.belvaro.app.user.UserSession
import com.belvaro.app.user.ui.ProfileFragment
import com.belvaro.app.utils.ActivityUtils
import com.belvaro.app.utils.EventBusManager
import com.belvaro.app.utils.UiUtils
import com.belvaro.common.utils.Logger
import com.belvaro.common.utils.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var userIndicatorView: View? = null
    private var imageView: ImageView? = null

    /**
     * With no finished workout only the left view is used, showing the next one; otherwise the
     * left view shows the finished workout and the right view the next.
     */
    private fun showWorkouts(finishedWorkout: Workout?, nextWorkout: Workout) {
        if (finishedWorkout == null) {
            view?.findViewById<HomeWorkoutView>(AppIds.ViewIds.rightWorkoutView)?.visibility = View.GONE
            view?.findViewById<HomeWorkoutView>(AppIds.ViewIds.leftWorkoutView)?.setWorkout(nextWorkout)
        } else {
            view?.findViewById<HomeWorkoutView>(AppIds.ViewIds.rightWorkoutView)?.visibility = View.VISIBLE
            view?.findViewById<HomeWorkoutView>(AppIds.ViewIds.leftWorkoutView)?.setWorkout(finishedWorkout)
            view?.findViewById<HomeWorkoutView>(AppIds.ViewIds.rightWorkoutView)?.setWorkout(nextWorkout)
        }

        // Called here as well as from setupUserIndicator, so the avatar is loaded whichever of the
        // two runs later.
        updateProfileAvatar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        e(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.home_fragment, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.home_fragment, menu)
        // The menu item's action view may be null; then the indicator isn't set up and imageView
        // stays null.
        userIndicatorView = menu.findItem(R.id.userIndicatorItem).actionView
        if (userIndicatorView != null) {
            setupUserIndicator()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding wires the @OnClick handler for the new-workout button, so it must happen before
        // the view is used.
        ButterKnife.bind(this, view)

        // Workouts load first, then refresh handling is set up for the current user.
        loadWorkouts()
        setupRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createToolbarView(context: Activity): View {
        return LayoutInflater.from(context).inflate(R.layout.logo_toolbar_view, null)
    }

    private fun loadWorkouts() {
        // The result pair's first workout may be null, which picks the single-view case in
        // showWorkouts; the second is asserted non-null. Errors go to ErrorLogger.
        addSubscription(HomeHelpers.loadWorkoutsForHomeScreen()
            .b(g.i.a_2.c())
            .a(g.a.b.a_2.a())
            .a(
                g.c.b_2<Pair<Workout, Workout>> { result ->
                    showWorkouts(result.first, result.second!!)
                }, ErrorLogger
            ))
    }

    private fun setupRefresh() {
        // Only a signed-in user can pull to refresh; with no current user the refresh layout is
        // disabled.
        if (ParseUser.getCurrentUser() != null) {
            view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.setOnRefreshListener(this)
            view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.setColorSchemeResources(R.color.reddish, R.color.dark_red, R.color.pale_red)
            if (ParseSession.isSyncing()) {
                // A sync that is already running when the view is created shows the spinner;
                // posting defers this until the layout is attached.
                view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.post {
                    view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.isRefreshing = true
                }
            }
        } else {
            view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.isEnabled = false
        }
    }

    private fun setupUserIndicator() {
        imageView = ButterKnife.findById<ImageView>(userIndicatorView!!, R.id.imageView)
        // A long press shows a hint toast anchored at the indicator, reading "sign in" for
        // anonymous users and "user profile" otherwise.
        userIndicatorView!!.setOnLongClickListener(object: View.OnLongClickListener {
            override fun onLongClick(view: View): Boolean {
                val hitRect = Rect()
                userIndicatorView!!.getGlobalVisibleRect(hitRect)
                val toast = Toast.makeText(activity,
                    if (UserSession.isAnonymous()) R.string.sign_in else R.string.user_profile,
                    Toast.LENGTH_SHORT)
                // The vertical offset adds the status bar height to the rect's top, e.g. a top of
                // 40 px with a 24 px bar gives 64.
                toast.setGravity(Gravity.TOP or Gravity.LEFT, hitRect.left, hitRect.top + UiUtils.getStatusBarHeight())
                toast.show()
                return true
            }
        })
        userIndicatorView!!.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                // A tap opens the profile screen whether or not the user is anonymous.
                getAppActivity().navigateTo(ProfileFragment())
            }
        })
        updateProfileAvatar()
    }

    override fun onResume() {
        super.onResume()

        // The indicator belongs to the options menu, so it is shown only while this fragment is
        // resumed and hidden again in onPause.
        if (userIndicatorView != null) {
            userIndicatorView!!.visibility = View.VISIBLE
        }

        // Paired with unregister in onPause, which keeps both @Subscribe handlers active only
        // while resumed.
        EventBusManager.register(this)
    }

    override fun onPause() {
        super.onPause()

        EventBusManager.unregister(this)
        if (userIndicatorView != null) {
            userIndicatorView!!.visibility = View.GONE
        }
    }

    override fun getBottomNavId(): Int {
        return R.id.bottomNavHome
    }

    private fun updateProfileAvatar() {
        val activity = activity
        // Skipped while detached; imageView can still be null here if the menu hasn't been created
        // yet.
        if (activity != null) {
            ProfileFragment.loadAvatar(activity, imageView)
        }
    }

    override fun onStart() {
        super.onStart()
        // Cards are requested only when neither slot is visible, so coming back to the screen
        // doesn't replace a card already shown.
        if (!hasRemoteCard()) {
            RemoteCardManager.showCards(
                view?.findViewById<RemoteCardView>(AppIds.ViewIds.remoteCardView)!!,
                view?.findViewById<RemoteCardView>(AppIds.ViewIds.topRemoteCardView)!!
            )
        }

        HomeHelpers.animateFab(view?.findViewById<FloatingActionButton>(AppIds.ViewIds.newWorkoutButton))
    }

    private fun hasRemoteCard(): Boolean {
        // True when either the main or the top card view is VISIBLE; a card that has faded out is
        // GONE and counts as absent.
        return view?.findViewById<RemoteCardView>(AppIds.ViewIds.remoteCardView)?.visibility == View.VISIBLE
                || view?.findViewById<RemoteCardView>(AppIds.ViewIds.topRemoteCardView)?.visibility == View.VISIBLE
    }

    @OnClick(AppIds.ViewIds.newWorkoutButton)
    fun newWorkoutClicked() {
        WorkoutMasterFragment.openWorkoutScreen(getAppActivity())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: BusEvent) {
        // Any BusEvent reloads the workouts and stops the refresh spinner, including one started
        // by onRefresh.
        loadWorkouts()
        view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.isRefreshing = false
    }

    override fun onRefresh() {
        // Ignored while the activity is finishing or a sync is already running; otherwise the
        // spinner is cleared when the sync result arrives on the main scheduler.
        if (!ActivityUtils.isFinishing(activity) && !ParseSession.isSyncing()) {
            addSubscription(
                ParseSession.sync()
                    .a(Schedulers.main())
                    .c(g.c.b_2<ParseSession.SyncResult> {
                        view?.findViewById<SwipeRefreshLayout>(AppIds.ViewIds.swipeRefreshLayout)?.isRefreshing = false
                    })
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteCardsSynced(event: RemoteCardManager.RemoteCardsSyncedEvent) {
        // Same rule as onStart: freshly synced cards are shown only if no card is visible now.
        if (!hasRemoteCard()) {
            RemoteCardManager.showCards(
                view?.findViewById<RemoteCardView>(AppIds.ViewIds.remoteCardView)!!,
                view?.findViewById<RemoteCardView>(AppIds.ViewIds.topRemoteCardView)!!
            )
        }
    }

    /**
     * Logs any error from loading the workouts under the updateView label.
     */
    private object ErrorLogger : g.c.b_2<Throwable> {
        override fun a(e: Throwable) {
            Logger.log("HomeFragment:", "updateView", e)
        }
    }

}
