/*
 * Shows a bottom sheet that cannot be cancelled by tapping outside or pressing back. It loads a
 * place from the id in its arguments, shows its city, region and country, centres an embedded map
 * on it, and lets the user submit it. Arguments become a FetchPlace action, view-model state is
 * drawn by renderState, and the submit button dispatches SubmitAction. Every event from
 * startCollectors dismisses the sheet; OnCityCreated first hands the city to cityCallback. The
 * MapView exists only when Play Services are available, and the lifecycle callbacks are forwarded
 * to it.
 */
package com.quadevik.presentation.feature.city.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.quadevik.domain.entities.places.City
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.widgets.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val PLACE_ID = "PLACE_ID"

class CreateCityDialog : BaseBottomSheetFragment(), OnMapReadyCallback {

    /**
     * Set by the caller and invoked once with the created city just before dismissal; if it is
     * null, the result is dropped.
     */
    var cityCallback: ((City) -> Unit)? = null

    /**
     * Stays null when Play Services are unavailable, which turns every forwarded lifecycle call
     * into a no-op.
     */
    private var mapView: MapView? = null
    /**
     * Null until onMapReady runs, so renderState cannot move the camera before then.
     */
    private var googleMap: GoogleMap? = null
    private val viewModel: CreateCityViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_create_city, container, false)

        try {
            // A failure here is only logged; the availability check below decides whether the map
            // is set up.
            MapsInitializer.initialize(activity)
        } catch (e: GooglePlayServicesNotAvailableException) {
            domainService.logError(TAG, e, "Could not initialize google play")
        }

        val statusCode =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (statusCode == ConnectionResult.SUCCESS) {
            mapView = view.findViewById(R.id.mapView)
            // The MapView needs onCreate with the saved state before getMapAsync, and it later
            // receives onStart, onResume, onPause, onStop, onDestroy and onLowMemory from this
            // fragment.
            mapView?.onCreate(savedInstanceState)
            mapView?.getMapAsync(this)
        } else {
            domainService.logDebug(TAG, "Google Play Services unavailable: $statusCode")
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()

        mapView?.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        // Runs only after the map is available, so camera moves in later renders can take effect.
        viewModel.dispatchAction(CityAction.ResetAction)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        mapView?.onResume()
        super.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves the close icon, the cancel button and view-model events as the only ways to close
        // the sheet.
        isCancelable = false

        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.addToScalaBtn).setOnClickListener {
            viewModel.dispatchAction(CityAction.SubmitAction)
        }

        observe(viewModel.liveState, ::renderState)

        // Each event type ends the dialog, but only OnCityCreated passes a result back first.
        observe(viewModel.startCollectors()) { event ->
            when (event) {
                is CreateCityEvent.FetchPlaceError -> dismiss()
                is CreateCityEvent.CreateCityError -> dismiss()
                is CreateCityEvent.OnCityCreated -> {
                    cityCallback?.invoke(event.city)
                    dismiss()
                }
            }
        }

        // Null arguments dismiss the sheet at once; a missing PLACE_ID key yields an empty id,
        // which is still dispatched.
        arguments?.let {
            val placeId = it.getString(PLACE_ID, "")
            viewModel.dispatchAction(CityAction.FetchPlace(placeId))
        } ?: dismiss()
    }

    private fun renderState(state: CreateCityViewState) {
        requireView().findViewById<TextView>(R.id.nameValueTv).text = state.cityName
        requireView().findViewById<TextView>(R.id.regionValueTv).text = state.regionName
        requireView().findViewById<TextView>(R.id.countryValueTv).text = state.countryName

        // A null position leaves the camera untouched, as does a map that is not ready yet.
        state.cityLatLng?.let { latLng ->
            googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
        }

        if (state.showLoading) {
            requireView().findViewById<DialogLoadingWidget>(R.id.dialogLoadingWidget).showLoading(this)
        } else {
            requireView().findViewById<DialogLoadingWidget>(R.id.dialogLoadingWidget).hideLoading(this)
        }
    }

    companion object Factory {
        private val TAG = CreateCityDialog::class.java.simpleName
        /**
         * Builds the dialog with the place id in its arguments; constructing it directly leaves
         * arguments null, so it dismisses itself in onViewCreated.
         */
        fun newInstance(placeId: String) =
            CreateCityDialog().apply {
                arguments = Bundle().apply {
                    putString(PLACE_ID, placeId)
                }
            }
    }
}
