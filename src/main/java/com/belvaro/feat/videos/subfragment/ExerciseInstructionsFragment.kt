/*
 * Shows an exercise's form instructions, a muted looping short clip played through the shared
 * caching proxy, and a button that opens the full video on YouTube. newInstance stores an id
 * argument, and onCreate matches it to an ExerciseVideoData entry and hands that entry to the view
 * model. onCreateView binds the instruction text and the button to the view model's LiveData, and
 * onResume binds the short clip. The clip container is hidden when the short URL is null. An
 * offline indicator replaces the clip when the clip is neither cached nor reachable over a
 * network.
 */
package com.belvaro.feat.videos.subfragment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.danikula.videocache.HttpProxyCacheServer
import com.belvaro.feat.videos.databinding.FragmentExerciseInstructionsBinding
import com.belvaro.feat.videos.model.ExerciseVideoData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExerciseInstructionsFragment : Fragment() {

    private lateinit var views: FragmentExerciseInstructionsBinding
    private val viewModel: ExerciseInstructionsViewModel by viewModel()

    private val cacheServer: HttpProxyCacheServer by inject()

    /**
     * Returns true only when the active network reports internet capability; a null capabilities
     * result yields false.
     */
    private fun isNetworkAvailable(): Boolean {
        val manager: ConnectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkCapabilities: NetworkCapabilities? = manager.getNetworkCapabilities(manager.activeNetwork)

        return networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * Tries the YouTube app scheme first and falls back to the browser watch page when no activity
     * handles it.
     */
    private fun openYoutubeLink(youtubeID: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + youtubeID))
        val intentBrowser = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.youtube.com/watch?v=$youtubeID")
        )
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            startActivity(intentBrowser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val videoDataId = it.getString(ARG_VIDEO_DATA_ID);
            // With no id argument, setData is never called, so none of the observers below receive
            // a value.
            if(videoDataId!=null){
                // first requires an entry whose id matches exactly; an id with no match throws
                // NoSuchElementException.
                viewModel.setData(ExerciseVideoData.values().first { videoData -> videoData.id==videoDataId })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        views = FragmentExerciseInstructionsBinding.inflate(inflater, container, false)

        views.buttonWatchFullVideo.isSelected = true

        viewModel.exerciseFormInstructionsLiveData.observe(viewLifecycleOwner) {
            // The LiveData carries a string resource id, which is resolved here.
            views.instructionsTextView.text = getString(it);
        }

        viewModel.fullVideoUrlLiveData.observe(viewLifecycleOwner) { youtubeUrl ->
            views.buttonWatchFullVideo.setOnClickListener {
                val youtubeID = youtubeUrl.removePrefix("https://www.youtube.com/watch?v=")
                    .removePrefix("https://youtu.be/")

                openYoutubeLink(youtubeID)
            }
        }

        return views.root
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds a fresh observer, which receives the current value and repeats the clip
        // setup.
        viewModel.shortVideoUrlLiveData.observe(viewLifecycleOwner) { shortVideoUrl ->
            if (shortVideoUrl == null) {
                views.videoContainer.visibility = View.GONE
                return@observe;
            }
            with(views.videoView){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    // Requesting no audio focus keeps the silent clip from interrupting other
                    // audio.
                    setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
                }
                setOnPreparedListener { mediaPlayer ->  mediaPlayer.isLooping = true }
                // Returning true marks every error as handled, so VideoView shows no error dialog.
                setOnErrorListener { _, _, _ ->  true;}
                setOnInfoListener { _, what, _ ->
                    if(what== MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START){
                        views.wifiIndicator.visibility = View.GONE
                        views.loadingIndicator.visibility = View.GONE
                        alpha = 1.0f;
                        return@setOnInfoListener true
                    }
                    return@setOnInfoListener false
                }
            }


            // Playback is tried if the clip is cached or a network is up; only when both are false
            // does the offline indicator show.
            if (!cacheServer.isCached(shortVideoUrl) && !isNetworkAvailable()) {
                views.loadingIndicator.visibility = View.GONE
                views.wifiIndicator.visibility = View.VISIBLE
                return@observe
            }

            // The proxy URL lets the clip be served from, and stored into, the cache.
            views.videoView.setVideoPath(cacheServer.getProxyUrl(shortVideoUrl))

            // Below Android O, the same no-focus request is made through AudioManager with a null
            // listener.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                views.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
            } else {
                val audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_NONE)
            }

            // This replaces the prepared listener set above, keeping looping and adding muting.
            views.videoView.setOnPreparedListener { it ->
                it.setVolume(0.0f, 0.0f)
                it.isLooping = true;
            }
            views.videoView.start()
        }
    }

    companion object {
        /**
         * This is the Bundle key under which newInstance stores the id that onCreate reads back.
         */
        private const val ARG_VIDEO_DATA_ID = "ExerciseInstructionsFragment.VideoDataId"

        fun newInstance(
            videoDataId: String
        ) =
            ExerciseInstructionsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_VIDEO_DATA_ID,  videoDataId)
                }
            }
    }
}
