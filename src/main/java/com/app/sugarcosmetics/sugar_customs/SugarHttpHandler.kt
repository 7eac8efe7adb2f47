/*
 * Gates a request, supplied by a subclass as execute, on connectivity. start runs execute at once
 * when there is no activity or container, or when the device is online; otherwise it calls
 * onPreExecute and adds a retry fragment to the container. If the handler is built while offline,
 * it also registers a connectivity receiver bound to the activity's ON_START/ON_STOP. On reconnect
 * the receiver posts true to a LiveData whose observer calls notifyInternetChange and so start
 * again. The context must be an AppCompatActivity or the cast in init throws ClassCastException.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.app.sugarcosmetics.utilities.NetworkHandlerFragment
import com.app.sugarcosmetics.utilities.FragmentManagerHelper

abstract class SugarHttpHandler(
    val context: Context? = null,
    val containerViewId: Int? = null
): LifecycleObserver {

    /**
     * Set by start just before each execute so the subclass can read it through getRetryVal;
     * starts from the retry button or a reconnect store null.
     */
    private var retry: Boolean? = null
    fun getRetryVal(): Boolean? = retry
    fun setRetryVal(value: Boolean?) {
        retry = value
    }
    private var networkHandlerFragment: NetworkHandlerFragment? = null
    private var retryValue: Boolean? = null
    private var activity: AppCompatActivity? = null
    private var intentFilter: IntentFilter? = null
    private var networkChangeBroadcastReceiver: NetworkChangeBroadcastReceiver? = null
    private var liveData: MutableLiveData<Boolean>? = null

    abstract fun execute()

    init {
        if(context != null) {
            this.activity = context as AppCompatActivity
        }
        // Automatic restart is wired only when the handler is created offline; a handler created
        // online gets no receiver and later recovers only through the retry button.
        if((containerViewId != null) && (this.activity != null)
            && !isConnected()) {
            intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            networkChangeBroadcastReceiver = NetworkChangeBroadcastReceiver()
            this.activity?.lifecycle?.addObserver(this)
            liveData = MutableLiveData()
            // Observing with the activity as owner delivers the value only while it is at least
            // started and drops the observer on destroy; null and false are ignored.
            liveData?.observe(
                this.activity!!,
                object: Observer<Boolean> {
                    override fun onChanged(t: Boolean?) {
                        if(t == null) {
                            return
                        }
                        if(t) {
                            this@SugarHttpHandler.notifyInternetChange()
                        }
                    }
                }
            )
        }
    }

    private fun checkForInternet(context: Context): Boolean {
        // get the connectivity manager system service
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // if the android version is equal to M or greater we need to use the methods related to network capabilities,(added in API level 23).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getting active network(whether it is WIFI,Cellular Network..etc)
            val network: Network = connectivityManager.activeNetwork ?: return false
            // getting network Capabilities, return null if unable to query network status
            val activeNetwork: NetworkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            // network is attached to a transport
            return when {
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                else -> false
            }
        } else {
            // get all different network status
            val networkInfo: NetworkInfo = connectivityManager.activeNetworkInfo ?: return false
            // check network is connected or not
            return networkInfo.isConnected
        }
    }

    /**
     * Needs activity set, since a null activity makes the cast to ConnectivityManager throw; a
     * connecting network counts as connected.
     */
    private fun isConnected(): Boolean {
        val connectivityManager = this.activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return (networkInfo!= null && networkInfo.isConnectedOrConnecting)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // The guards make these no-ops for handlers that never created a receiver, so register and
        // unregister stay paired.
        if((this.activity == null) || (this.networkChangeBroadcastReceiver ==
            null) || (this.intentFilter == null)) {
            return
        }
        this.activity?.registerReceiver(
            this.networkChangeBroadcastReceiver,
            this.intentFilter
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        if((this.activity == null) || (this.networkChangeBroadcastReceiver ==
                    null) || (this.intentFilter == null)) {
            return
        }
        this.activity?.unregisterReceiver(
            this.networkChangeBroadcastReceiver
        )
    }

    /**
     * Subclasses may override the reconnect reaction; the default reruns start with retry null.
     */
    open fun notifyInternetChange() {
        this.start()
    }

    /**
     * Synchronized on the handler, so execute never runs on two threads at once for the same
     * instance.
     */
    @Synchronized
    private fun callExecute() {
        execute()
    }

    /**
     * Example: activity set, container 5, online: execute runs, then the loader tagged "5" is
     * shown, then onPostExecute, right after execute returns rather than after any reply. Offline:
     * the retry fragment is created and added only once, because networkHandlerFragment stays set.
     */
    fun start(retry: Boolean? = null) {
        if((this.activity == null) || containerViewId == null) {
            this.retry = retry
            callExecute()
            return
        }
        if(this.isConnected()) {
            this.retry = retry
            callExecute()
            if(containerViewId != null) {
                FragmentManagerHelper.showLoader(
                    this.activity!!,
                    containerViewId.toString()
                )
                onPostExecute()
            }
        }
        else {
            onPreExecute()
            if(containerViewId != null &&
                this.networkHandlerFragment == null) {
                networkHandlerFragment = NetworkHandlerFragment.newInstance()
                networkHandlerFragment?.setRetryClickListener(
                    object: NetworkHandlerFragment.ClickListener{
                        override fun onClick(view: View?) {
                            this@SugarHttpHandler.start()
                        }
                    }
                )
                if(containerViewId != null) {
                    FragmentManagerHelper.addNetworkFragment(
                        this.activity!!,
                        containerViewId,
                        networkHandlerFragment,
                        containerViewId.toString()
                    )
                }
            }
        }
    }

    open fun onPreExecute(){}

    open fun onPostExecute(){}

    /**
     * Acts on the first online broadcast only: it posts true, unregisters itself and removes the
     * handler from the lifecycle, so onStop will not try to unregister it a second time.
     */
    inner class NetworkChangeBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when(intent?.action) {
                ConnectivityManager.CONNECTIVITY_ACTION -> {
                    if(isConnected() && (
                                networkChangeBroadcastReceiver != null) &&
                        (intentFilter != null)) {
                        // setValue must run on the main thread, where broadcasts registered
                        // without a handler are delivered.
                        liveData?.setValue(true)
                        this@SugarHttpHandler.activity?.unregisterReceiver(this)
                        this@SugarHttpHandler.activity?.lifecycle?.removeObserver(this@SugarHttpHandler)
                    }
                }
            }
        }
    }
}
