/*
 * Loads the tanker booking statuses for the device number passed in the "imeinumber" argument and
 * lists them in a RecyclerView. One request is sent when the view is created. The progress dialog
 * covers it, and onDestroyView cancels it if it is still running.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapters.TankerStatusAdapter;
import api.ApiClient;
import models.TankerBookingStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vmax.com.alampur.R;
import vmax.com.alampur.retrofit_service.ApiInterface;

public class TankerStatusFragment extends Fragment {
    private ApiInterface apiInterface;
    private String imeiNumber;
    private List<TankerBookingStatus> tankerStatuses;
    private RecyclerView recyclerView;
    private TankerStatusAdapter tankerStatusAdapter;
    private ProgressDialog progressDialog;
    /** The status request; cancelled if the view is destroyed while it runs. */
    private Call<List<TankerBookingStatus>> call;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        View  view = inflater.inflate(R.layout.fragement_tanker_status_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        imeiNumber = getArguments().getString("imeinumber");
        recyclerView = view.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize (true);

            // The request starts before the view is returned, so call is assigned before
            // onDestroyView can read it.
            loadTankerStatus();

        return  view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // call is non-null here because loadTankerStatus assigns it in onCreateView. A cancelled
        // call reports through onFailure, which then skips the toast.
        call.cancel();
        hidepDialog();
    }

    protected void showpDialog()
    {
        // The isShowing guard means a call while the dialog is already up does nothing.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    protected void hidepDialog()
    {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    private void loadTankerStatus()
    {
        showpDialog();
        // The request is keyed only by the device number, and the field keeps it so it can be
        // cancelled.
        call = apiInterface.getBookingTankerStatusResponse(imeiNumber);
        call.enqueue(new Callback<List<TankerBookingStatus>>() {
            @Override
            public void onResponse(Call<List<TankerBookingStatus>> call, Response<List<TankerBookingStatus>> response) {

                tankerStatuses = response.body();
                // A missing body, such as from an error status, and an empty list are both
                // ignored: no adapter is set and no message is shown, so the list stays as it was,
                // which is empty on the first load.
                if(tankerStatuses == null || tankerStatuses.size() == 0)
                {
                    //do nothing
                }
                else {
                    tankerStatusAdapter = new TankerStatusAdapter(getActivity(),tankerStatuses);
                    recyclerView.setAdapter(tankerStatusAdapter);
                }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<TankerBookingStatus>> call, Throwable t) {

                // The dialog is hidden before the cancellation check so that a cancelled request
                // also clears it.
                hidepDialog();
                // A call cancelled with the view has no screen left to tell.
                if (!call.isCanceled()) {
                    Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
