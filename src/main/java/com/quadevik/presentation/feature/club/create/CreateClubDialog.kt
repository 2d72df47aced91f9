/*
 * Shows a bottom sheet that the user cannot dismiss by tapping outside. It previews a place's
 * name, address and map pin and lets the user submit it as a new club. The arguments from
 * newInstance become a FetchPlace action on the view model. Its state stream drives renderState,
 * and its effect stream closes the sheet, first passing the created Club to onClubCreated on
 * success. The MapView is only wired when Play Services report success; otherwise every forwarded
 * map call is a no-op.
 */
package com.quadevik.presentation.feature.club.create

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
import com.google.android.gms.maps.model.MarkerOptions
import com.quadevik.domain.entities.places.Club
import com.quadevik.presentation.R
import com.quadevik.presentation.core.BaseBottomSheetFragment
import com.quadevik.presentation.view.observe
import com.quadevik.presentation.widgets.DialogLoadingWidget
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class CreateClubDialog : BaseBottomSheetFragment(), OnMapReadyCallback {

    /**
     * The caller sets this before showing the sheet; it runs once with the new club just before
     * dismissal and is skipped when null.
     */
    var onClubCreated: ((Club) -> Unit)? = null

    private val viewModel: CreateClubViewModel by lazy {
        getViewModel<CreateClubViewModel>()
    }

    /**
     * This stays null when Play Services are unavailable or the layout has no map view, which the
     * null-safe lifecycle forwards rely on.
     */
    private var mapView: MapView? = null

    /**
     * onMapReady fills this later; until then renderState cannot draw the marker.
     */
    private var googleMap: GoogleMap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_create_club, container, false)
        try {
            // An initialization failure is only logged; the availability check below still decides
            // whether the map is wired.
            MapsInitializer.initialize(activity)
        } catch (e: GooglePlayServicesNotAvailableException) {
            domainService.logError(className, e, "Could not initialize google play")
        }
        val googlePlayStatus: Int = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)
        if (googlePlayStatus != ConnectionResult.SUCCESS) {
            domainService.logDebug(
                className,
                "Google Play Services unavailable: $googlePlayStatus"
            )
        } else {
            mapView = view.findViewById<View>(R.id.mapView) as MapView?
            if (mapView != null) {
                // MapView needs its host's lifecycle forwarded, starting with onCreate before
                // getMapAsync; the overrides below continue that forwarding.
                mapView?.onCreate(savedInstanceState)
                mapView?.getMapAsync(this)
            }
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
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        viewModel.dispatchAction(CreateClubAction.DismissErrorAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Settings
        isCancelable = false

        // Actions
        requireView().findViewById<ImageView>(R.id.closeIv).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<AppCompatButton>(R.id.cancelBtn).setOnClickListener {
            dismiss()
        }

        // Submitting leaves the sheet open; it closes only when OnClubCreated or CreateClubError
        // arrives on the effects stream.
        requireView().findViewById<AppCompatButton>(R.id.addToScalaBtn).setOnClickListener {
            viewModel.dispatchAction(CreateClubAction.SubmitAction)
        }

        // Live
        observe(viewModel.liveState) { renderState(it) }
        // Every effect closes the sheet; the error messages are not displayed here.
        observe(viewModel.effects) {
            when (it) {
                is CreateClubEvent.FetchPlaceError -> {
                    dismiss()
                }
                is CreateClubEvent.CreateClubError -> {
                    dismiss()
                }
                is CreateClubEvent.OnClubCreated -> {
                    onClubCreated?.invoke(it.club)
                    dismiss()
                }
            }
        }

        // Pre Action
        arguments?.let {

            val placeId = it.getString("PLACE_ID", "")
            // containsKey is checked because getInt returns 0 for a missing key; newInstance(null,
            // "x") stores no CITY_ID, so cityId is null here rather than 0.
            val cityId = if (it.containsKey("CITY_ID")) it.getInt("CITY_ID") else null

            viewModel.dispatchAction(CreateClubAction.FetchPlace(cityId = cityId, placeId = placeId))
        } ?: run {
            dismiss()
        }
    }

    private fun renderState(state: CreateClubViewState) {

        state.place?.let { place ->

            requireView().findViewById<TextView>(R.id.nameValueTv).text = place.name

            requireView().findViewById<TextView>(R.id.addressValueTv).text = place.address

            // The marker and camera move are skipped when the place has no coordinates or the map
            // is not ready yet; only a later render can draw them.
            place.latLng?.let { latLng ->
                googleMap?.let { map ->

                    map.addMarker(
                        MarkerOptions().apply {
                            position(latLng)
                        }
                    )

                    map.moveCamera(
                        CameraUpdateFactory.newLatLng(latLng)
                    )
                }
            }
        }
        // The loading widget is toggled on every render, so each state must carry the right
        // showLoading flag.
        if (state.showLoading) {
            requireView().findViewById<DialogLoadingWidget>(R.id.dialogLoadingWidget).showLoading(this)
        } else {
            requireView().findViewById<DialogLoadingWidget>(R.id.dialogLoadingWidget).hideLoading(this)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(cityId: Int?, placeId: String): CreateClubDialog {
            val fragment = CreateClubDialog()
            val args = Bundle()
            // CITY_ID is written only for a non-null id, to match the containsKey test in
            // onViewCreated.
            cityId?.let { args.putInt("CITY_ID", it) }
            args.putString("PLACE_ID", placeId)
            fragment.arguments = args
            return fragment
        }
    }
}
