/*
 * Links the podcast screens to PodcastService. Each user action becomes a call on the service with
 * the module model. The service answers through an asynchronous callback, which writes the
 * converted card model into the shared PodcastDataStore and then notifies the caller's callback
 * and, on success, the click listener. Lookups by position or id read only the data store, so the
 * load methods should run first to fill its queued, downloaded and recent-play lists. setup hands
 * the service its notification and media session, and bindService, unbindService and destroy pass
 * lifecycle calls straight to the service.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import sg.com.selsadex.android.card.models.CardData
import sg.com.selsadex.android.card.models.PodcastData
import sg.com.selsadex.appbt.R
import sg.com.selsadex.appbt.views.bnavigation.MainActivity
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listeners.PodcastLoadListenerImpl
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.toPodcastDataCardModel
import sg.com.selsadex.appbt.views.bnavigation.play.podcast.listing.toPodcastDataModuleModel
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastDownloadCallback
import sg.com.selsadex.appbt.views.bnavigation.sectionfeed.listeners.PodcastUpdateCallback
import sg.com.selsadex.appbt.views.feed.models.FeedData
import sg.com.selsadex.podcast.NotificationData
import sg.com.selsadex.podcast.PodcastService
import sg.com.selsadex.podcast.callbacks.PodcastAddListener
import sg.com.selsadex.podcast.callbacks.PodcastDownloadListener
import sg.com.selsadex.podcast.callbacks.PodcastUpdateListener
import sg.com.selsadex.podcast.data.model.PodcastType

class PodcastManager(private val dataStore: PodcastDataStore,
                     private val podcastService:PodcastService,
                     private val clickListener:PodcastClickListener){

    /**
     * Subtracts one from the position for each of the queued and downloaded lists that is
     * non-empty. The recent-play list is not counted.
     */
    fun getPodcastPosition(position:Int):Int{
        val allQueued = dataStore.getAllQueuedPodcasts()
        val allDownloaded = dataStore.getAllDownloadedPodcasts()
        // Example: with both lists non-empty, position 5 becomes 3. With only the queued list
        // non-empty it becomes 4, and with both lists empty it stays 5.
        return  if(allQueued.isNotEmpty() && allDownloaded.isEmpty()){
                    position-1

                }  else if (allQueued.isEmpty() && allDownloaded.isNotEmpty()){
                    position-1

                } else if (allQueued.isNotEmpty() && allDownloaded.isNotEmpty()){
                    position-2

                } else {
                    position
                }
    }

    /**
     * Reads the store's list for the given type at this index. It returns null for any other
     * PodcastType, or when the store has no entry there.
     */
    fun getQueuedDownloadedPodcast(position:Int,type:PodcastType):PodcastData?{
        var podcastData:PodcastData? = null
        when(type){

            PodcastType.QUEUED -> {
                podcastData = dataStore.getQueuedPodcast(position)
            }

            PodcastType.DOWNLOADED -> {
                podcastData = dataStore.getDownloadedPodcast(position)
            }

            PodcastType.RECENT_PLAY -> {
                podcastData = dataStore.getRecentPlayedPodcast(position)
            }

            else -> {}
        }
        // The let block ignores position and returns podcastData as it is, so the result is
        // whatever the branch above set.
        return position.let {podcastData }
    }

    /**
     * Toggles the download state of the stored entry with this id. The callback reports removal,
     * progress or download results as they arrive from the service.
     */
    fun handleDownloadRequest(podcastId: String,listener: PodcastDownloadCallback,isFullscreen: Boolean = false){
        // If no downloaded entry has this id, the method does nothing and the listener is never
        // called.
        val podcastData = dataStore.getDownloadedPodcast(podcastId)
        if(podcastData != null){
            if(podcastData.isDownloaded){
                //Remove from the downloaded podcasts
                removeDownloadPodcast(podcastData, object :PodcastUpdateCallback{

                    override fun onUpdateFailure(error: Throwable, podcastType: PodcastType) {
                     listener.onRemoveFailure(error)
                    }

                    override fun onUpdateSuccess(
                        podcastData: PodcastData,
                        podcastType: PodcastType
                    ) {
                        listener.onRemoveSuccess(podcastId)
                    }

                })

                // This is called as soon as the removal is requested, without waiting for its
                // result, so it fires even if the removal later fails.
                clickListener.onRemoveDownloadClick(podcastData.title)

            } else {
                //Download and then add to the downloaded podcasts
                podcastService.downloadPodcast(podcastData.toPodcastDataModuleModel(),
                    object : PodcastDownloadListener{

                    override fun onDownloadStart(podcastData: sg.com.selsadex.podcast.data.model.PodcastData) {

                        listener.onDownloadStarted(podcastData.podcastId)
                    }

                    override fun onDownloadFailure(
                        podcastId: String,
                        error: Throwable
                    ) {
                        listener.onDownloadFailure(error)
                    }

                    override fun onDownloadProgress(
                        podcastId: String,
                        currentSize: Long,
                        totalSize: Long
                    ) {
                        listener.onProgress(podcastId, currentSize,totalSize)
                    }

                    override fun onDownloadSuccess(podcastData: sg.com.selsadex.podcast.data.model.PodcastData) {
                        // Finishing the download is not enough on its own. The file must also be
                        // added to the service's downloaded list, and only then are the store
                        // updated and onDownloadSuccess sent. A failure in either step goes to
                        // onDownloadFailure.
                        podcastService.addToDownloadPodcast(podcastData,object :PodcastUpdateListener{

                            override fun onUpdateSuccess(
                                data: sg.com.selsadex.podcast.data.model.PodcastData,
                                podcastType: PodcastType
                            ) {
                                dataStore.updatePodcast(data.toPodcastDataCardModel(),podcastType)
                                listener.onDownloadSuccess(data.podcastId)

                            }

                            override fun onUpdateFailure(
                                error: Throwable,
                                podcastId: String,
                                podcastType: PodcastType
                            ) {
                               listener.onDownloadFailure(error)
                            }

                        })
                    }

                })
                // Like the remove branch, this fires when the download is requested, not when it
                // completes.
                clickListener.onAddDownloadClick(podcastData.title,isFullscreen)
            }
        }

    }

    /**
     * Asks the service to queue the podcast. Only on success are the store updated and both the
     * callback and the click listener notified; a failure reaches only the callback.
     */
    fun addQueued(podcastData: PodcastData,listener: PodcastUpdateCallback){

        podcastService.addToQueuePodcast(podcastData.toPodcastDataModuleModel(),object :
            PodcastUpdateListener {

            override fun onUpdateFailure(error: Throwable, podcastId: String,
                                         podcastType: PodcastType
            ) {
                listener.onUpdateFailure(error,podcastType)
            }

            override fun onUpdateSuccess(data: sg.com.selsadex.podcast.data.model.PodcastData,
                                         podcastType: PodcastType) {
                // The type is set before each conversion, so both the stored card and the card
                // passed to the callback are marked QUEUED.
                data.podcastType = PodcastType.QUEUED
                dataStore.updatePodcast(data.toPodcastDataCardModel(),podcastType)
                listener.onUpdateSuccess(data.toPodcastDataCardModel(),podcastType)
                clickListener.onAddQueuedClick(data.title)
            }
        })

    }

    fun handleQueueRequest(podcastId: String,listener: PodcastUpdateCallback){

        // Toggles queue membership, and does nothing if the store has no entry for this id. A
        // removal from here is reported to the click listener as coming from the fullscreen
        // podcast screen.
        val podcastData = dataStore.getQueuedPodcast(podcastId)

        if(podcastData != null){
            if(podcastData.isQueued){
                //Remove from Queued
                removeQueuedPodcast(podcastData,listener,true)
            } else {
                addQueued(podcastData,listener)
            }
        }
    }

    /**
     * These three loads fill the data store asynchronously. Each result goes through a
     * PodcastLoadListenerImpl tagged with the list type it belongs to.
     */
    fun loadAllQueuedPodcasts(){
        podcastService.loadAllQueuedPodcasts(PodcastLoadListenerImpl(dataStore,PodcastType.QUEUED))
    }

    fun loadAllDownloadedPodcasts(){
        podcastService.loadAllDownloadedPodcasts(PodcastLoadListenerImpl(dataStore,PodcastType.DOWNLOADED))
    }

    fun loadAllRecentPlayPodcasts(){
        podcastService.loadAllRecentPlayPodcasts(PodcastLoadListenerImpl(dataStore,PodcastType.RECENT_PLAY))
    }

    /**
     * Each feed must have at least one item, and its first item must be a CardData, or this
     * throws. Failed inserts are only logged, so the data store gets only the podcasts the service
     * added. Each card shows as queued and downloaded as the data store's lists have it.
     */
    fun addAllPodcasts(list:List<FeedData>){
        list.forEach { feed ->
            val cardData = feed.listData[0] as CardData
            val podcastData = cardData.podcastData
            // contains compares by PodcastData equality, so a flag is set only when an equal entry
            // is in the list. Both lists are fetched again for every feed.
            podcastData.isQueued = dataStore.getAllQueuedPodcasts().contains(podcastData)
            podcastData.isDownloaded = dataStore.getAllDownloadedPodcasts().contains(podcastData)
            val podcastModuleData = podcastData.toPodcastDataModuleModel()
            podcastService.addPodcastToDb(podcastModuleData,object :
                PodcastAddListener {

                override fun onAddFailure(error: Throwable, podcastId: String) {
                   Log.e("DB Failure",error.message.toString())
                }

                override fun onAddSuccess(podcast: sg.com.selsadex.podcast.data.model.PodcastData) {
                    // The store receives the model the service returned, converted back to a card,
                    // rather than the card taken from the feed.
                    dataStore.addPodcast(podcast.toPodcastDataCardModel())
                }

            })
        }
    }



    /**
     * The sublist is built entirely by the data store, starting from the given podcast.
     */
    fun getQueuedPodcastsSublist(startData:PodcastData):List<PodcastData>{
        return dataStore.getSublistQueuedPodcasts(startData)
    }

    /**
     * The position indexes the list for podcastType. Types other than QUEUED and DOWNLOADED are
     * ignored, as is a position with no entry.
     */
    fun removePodcast(position:Int,podcastType:PodcastType,listener: PodcastUpdateCallback?){

        when(podcastType){
            PodcastType.QUEUED -> {
                val podcastData = dataStore.getQueuedPodcast(position)
                if(podcastData != null){
                    // Passing false means the click listener is told the removal came from the
                    // listing.
                    removeQueuedPodcast(podcastData,listener, false)
                }
            }

            PodcastType.DOWNLOADED -> {
                val podcastData = dataStore.getDownloadedPodcast(position)
                if(podcastData != null){
                    // This changes the stored downloaded object, so the model sent to the service
                    // carries the url of the listing entry with the same id.
                    val listingData = dataStore.getListingPodcast(podcastData.podcastId)
                    if(listingData != null){
                        //Podcast From the Listing
                        podcastData.url = listingData.url
                    }
                    removeDownloadPodcast(podcastData,listener)

                }
            }

            else -> {}
        }
    }

    /**
     * The three removal methods follow one pattern: the service removes the podcast from the given
     * type's list, and on success the store is updated before the optional callback and the click
     * listener hear of it. A failure reaches only the optional callback.
     */
    fun removeRecentPlayPodcast(podcastData: PodcastData,listener:PodcastUpdateCallback?){
        podcastService.removePodcast(podcastData.toPodcastDataModuleModel(),PodcastType.RECENT_PLAY,
            object : PodcastUpdateListener{

                override fun onUpdateSuccess(data: sg.com.selsadex.podcast.data.model.PodcastData,
                                             podcastType: PodcastType) {
                    dataStore.updatePodcast(data.toPodcastDataCardModel(),podcastType)
                    listener?.onUpdateSuccess(data.toPodcastDataCardModel(),podcastType)
                    clickListener.onRemoveRecentPlayFromListingClick(data.title,PodcastType.RECENT_PLAY)
                }

                override fun onUpdateFailure(
                    error: Throwable,
                    podcastId: String,
                    podcastType: PodcastType
                ) {
                    listener?.onUpdateFailure(error,podcastType)
                }

        })

    }

    /**
     * A null listener still lets the store update and the click listener run on success; failures
     * are then silently dropped.
     */
    fun removeDownloadPodcast(podcastData: PodcastData,listener:PodcastUpdateCallback?){
        podcastService.removePodcast(podcastData.toPodcastDataModuleModel(),PodcastType.DOWNLOADED,
           object :PodcastUpdateListener{

               override fun onUpdateSuccess(data: sg.com.selsadex.podcast.data.model.PodcastData,
                                            podcastType: PodcastType) {
                   dataStore.updatePodcast(data.toPodcastDataCardModel(),podcastType)
                   listener?.onUpdateSuccess(data.toPodcastDataCardModel(),podcastType)
                   clickListener.onRemoveDownloadedPodcastClick(data.title,PodcastType.DOWNLOADED)
               }

               override fun onUpdateFailure(error: Throwable, podcastId: String,
                                            podcastType: PodcastType) {
                   listener?.onUpdateFailure(error,podcastType)
               }

        })
    }

    fun removeQueuedPodcast(podcastData: PodcastData,listener: PodcastUpdateCallback?,
                            isFromPodcastFullscreen:Boolean = false){
        podcastService.removePodcast(podcastData.toPodcastDataModuleModel(),PodcastType.QUEUED,
            object : PodcastUpdateListener{

                override fun onUpdateSuccess(data: sg.com.selsadex.podcast.data.model.PodcastData,
                                             podcastType: PodcastType) {
                    dataStore.updatePodcast(data.toPodcastDataCardModel(),podcastType)
                    listener?.onUpdateSuccess(data.toPodcastDataCardModel(),podcastType)
                    // The flag only chooses which click-listener event to send. Store updates and
                    // callbacks are the same either way.
                    if(isFromPodcastFullscreen){
                       clickListener.onRemoveQueuedFromPodcastClick(data.title)
                    } else {
                       clickListener.onRemoveQueuedFromListingClick(data.title,PodcastType.QUEUED)
                    }
                }

                override fun onUpdateFailure(error: Throwable, podcastId: String,
                                             podcastType: PodcastType) {
                    listener?.onUpdateFailure(error,podcastType)
                }

        })
    }

    fun setup(context: Context, mediaSessionCompat: MediaSessionCompat?){
        // The application context is used so the intent and the service do not keep a reference to
        // a short-lived Activity.
        val notificationIntent = Intent(context.applicationContext, MainActivity::class.java)

        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        // FLAG_UPDATE_CURRENT updates an existing pending intent with request code 0 instead of
        // creating a second one.
        val pendingIntent =  PendingIntent.getActivity(context.applicationContext, 0, notificationIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The notification id, channel id and name, the tap intent and the icon are handed to the
        // service together as one NotificationData.
        podcastService.setUp(context.applicationContext,mediaSessionCompat,
            NotificationData(1119,"sph-podcast-channel-id",
                "podcast-channel",
                pendingIntent, R.mipmap.ic_launcher
            )
        )

    }

    /**
     * bindService, unbindService and destroy do no work of their own and only pass the call on to
     * the service.
     */
    fun unbindService(){
        podcastService.unbindService()
    }

    fun bindService(){
        podcastService.bindService()
    }

    fun destroy(){
        podcastService.destroy()
    }


}
