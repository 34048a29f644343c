/*
 * Lets the user narrow down complaint services through three chained spinners and lists the
 * services that match the choice. Each request goes through the ApiInterface built from ApiClient.
 * Each answer refills a pair of parallel id and description lists behind one spinner, so a spinner
 * position maps to the id at the same index. Picking a complaint type loads wards, picking a ward
 * loads streets, and picking a street sends the ulb, ward, complaint and street ids to fetch the
 * services shown in the RecyclerView. One progress dialog covers every request, and every request
 * is kept in calls so onDestroyView can cancel those still running.
 */
package app.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.adapters.ComplaintServiceAdapter;
import api.ApiClient;
import models.ComplaintDetailsResponse;
import models.ComplaintItem;
import models.ComplaintStreet;
import models.ComplaintWard;
import app.utils.SnackbarUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import vmax.com.alampur.R;
import vmax.com.alampur.retrofit_service.ApiInterface;

public class ComplaintFragment extends Fragment {
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    /**
     * ulbId and municipalityName come from the arguments. The three selected ids hold the latest
     * spinner choices and are read together by the street listener, so the complaint and ward
     * choices must already be set when a street is picked.
     */
    private String ulbId,municipalityName,selectedComplaintId,selectedWardId,selectedStreetId;
    private List<ComplaintItem> complaints;
    private List<ComplaintStreet> streets;
    private List<ComplaintWard> wards;
    private List<ComplaintDetailsResponse.ComplaintService> services;
    /**
     * Each id list and its description list are filled in the same loop, so index i of one matches
     * index i of the other and the spinner position.
     */
    private List<String> complaintIds = new ArrayList<>(), complaintDescs = new ArrayList<>();
    private List<String> wardDescs = new ArrayList<>(),wardIds = new ArrayList<>();
    private List<String> streetDescs = new ArrayList<>(),streetIds = new ArrayList<>();
    private RecyclerView recyclerView;
    private ComplaintServiceAdapter serviceAdapter;
    private Spinner complaintSpinner,streetSpinner,wardSpinner;
    /** The requests sent from this view; those still running are cancelled when it is destroyed. */
    private List<Call<?>> calls = new ArrayList<>();

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_service_person_layout, container, false);
        // getArguments() must be non-null with "mulbid" set, since ulbId is sent with every
        // request.
        ulbId = getArguments().getString("mulbid");
        municipalityName = getArguments().getString("muyname");
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize (true);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // The user cannot dismiss the dialog by back press or touch, so only hidepDialog closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        complaintSpinner  = view.findViewById(R.id.sp_comp);
        streetSpinner = view.findViewById(R.id.sp_street);
        wardSpinner =  view.findViewById(R.id.sp_ward);

        //load Complaints
        loadComplaints();

        // Listeners are attached after loadComplaints has started, which works because Retrofit
        // delivers the response in a later main-thread callback. A spinner given a new adapter
        // reports its first item as selected, so each refill moves the chain on: loading
        // complaints triggers loadWards for position 0.
        complaintSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedComplaintId= complaintIds.get(position);
                // The ward request sends only ulbId, so the ward list does not depend on the
                // complaint picked; choosing another complaint reloads the same wards.
                loadWards();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        wardSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedWardId = wardIds.get(position);
                // A ward id that parses to 0, for example "0", is treated as no ward chosen: a
                // snackbar asks for one and no street request is sent.
                if(Integer.valueOf(selectedWardId) == 0)
                {
                    SnackbarUtils.showSnackBar(wardSpinner,"Select Ward");
                }
                else {
                loadStreets(selectedWardId);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        streetSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedStreetId = streetIds.get(position);
                // Streets follow the same rule: an id that parses to 0 prompts instead of loading,
                // and any other id requests services with the complaint and ward ids already
                // chosen.
                if(Integer.valueOf(selectedStreetId) == 0)
                {
                    SnackbarUtils.showSnackBar(wardSpinner,"Select Street");
                }
                else {
                    loadComplaintServices(ulbId,selectedWardId,selectedComplaintId,selectedStreetId);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        return  view;
    }


    private void loadComplaints() {
        showpDialog();
        // The request is recorded before it is enqueued so that onDestroyView can cancel it while
        // it runs.
        Call<List<ComplaintItem>> call = apiInterface.getServiceComplaintList(ulbId);
        calls.add(call);

        call.enqueue(new Callback<List<ComplaintItem>>() {
            @Override
            public void onResponse(Call<List<ComplaintItem>> call, Response<List<ComplaintItem>> response) {
                complaints = response.body();
                // An error status comes with no body, and is reported as a failure.
                if (complaints == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // Clearing first keeps the lists matched to this response instead of appending to
                // an earlier load, for example when the view is created again.
                complaintIds.clear();
                complaintDescs.clear();
                for (int i = 0; i < complaints.size(); i++) {
                    complaintIds.add(complaints.get(i).getCsId());
                    complaintDescs.add(complaints.get(i).getCsDesc());
                }

                // A fresh adapter replaces the old one, which again reports position 0 and starts
                // the ward load.
                complaintSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, complaintDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ComplaintItem>> call, Throwable t) {
                // The dialog is hidden first so it does not stay up, whether the failure is a
                // network error, an error status passed on from onResponse, or a cancellation.
                hidepDialog();
                // A call cancelled with the view has no screen left to tell.
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash "+t.getMessage ());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void loadWards()
    {
        showpDialog();
        Call<List<ComplaintWard>> call = apiInterface.getComplaintCategoryWardList(ulbId);
        calls.add(call);

        call.enqueue(new Callback<List<ComplaintWard>>() {
            @Override
            public void onResponse(Call<List<ComplaintWard>> call, Response<List<ComplaintWard>> response) {
                wards = response.body();
                // As with complaints, a missing body is passed to onFailure so that the user sees
                // the toast.
                if (wards == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                wardDescs.clear();
                wardIds.clear();
                for (int i = 0; i < wards.size(); i++) {
                    Log.e("msg",""+wards.get(i).getWardDesc());

                    wardIds.add(wards.get(i).getWardId());
                    wardDescs.add(wards.get(i).getWardDesc());
                }
                // The new ward adapter resets the selection to position 0, so the ward listener
                // runs again and either prompts or loads that ward's streets.
                wardSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, wardDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ComplaintWard>> call, Throwable t) {
                hidepDialog();
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash "+t.getMessage ());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void loadStreets(String id)
    {
        showpDialog();
        // Streets are requested by ulbId and the ward id passed in, which is the selectedWardId
        // the ward listener has just set.
        Call<List<ComplaintStreet>> call = apiInterface.getComplaintCategoryStreetList(ulbId,id);
        calls.add(call);

        call.enqueue(new Callback<List<ComplaintStreet>>() {
            @Override
            public void onResponse(Call<List<ComplaintStreet>> call, Response<List<ComplaintStreet>> response) {
                streets = response.body();
                if (streets == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                streetIds.clear();
                streetDescs.clear();
                for (int i = 0; i < streets.size(); i++) {
                    streetIds.add(streets.get(i).getStreetId());
                    streetDescs.add(streets.get(i).getStreetDesc());
                }

                // Setting the street adapter selects the first street in turn, which either
                // prompts or starts loadComplaintServices.
                streetSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, streetDescs));
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<ComplaintStreet>> call, Throwable t) {
                hidepDialog();
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash "+t.getMessage ());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * The ulbId parameter shadows the field. The street listener passes the field, so both hold
     * the same value.
     */
    private void loadComplaintServices(String ulbId,String wardId,String compId,String streetId)
    {
        showpDialog();
        Call<ComplaintDetailsResponse> call = apiInterface.getComplaintServiceDetails(ulbId,wardId,compId,streetId);
        calls.add(call);
        call.enqueue(new Callback<ComplaintDetailsResponse>() {
            @Override
            public void onResponse(Call<ComplaintDetailsResponse> call, Response<ComplaintDetailsResponse> response) {
                ComplaintDetailsResponse complaintDetailsResponse = response.body();
                if (complaintDetailsResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Each response builds a new adapter, so the list shows only the services from the
                // latest response.
                services = complaintDetailsResponse.getServices();
                Log.e("msg", "size: " + services.size());
                serviceAdapter = new ComplaintServiceAdapter(getActivity(), services);
                recyclerView.setAdapter(serviceAdapter);
                serviceAdapter.notifyDataSetChanged();
                // scheduleLayoutAnimation replays the RecyclerView's layout animation, if one is
                // configured, when the new rows are laid out.
                recyclerView.scheduleLayoutAnimation();
                hidepDialog();
            }

            @Override
            public void onFailure(Call<ComplaintDetailsResponse> call, Throwable t) {
                hidepDialog();
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash "+t.getMessage ());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();

            }
        });

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes Retrofit report each running call through onFailure, where isCanceled()
        // suppresses the toast.
        for (Call<?> call : calls) {
            call.cancel();
        }
        // The dialog belongs to the activity window, so it is dismissed here rather than left
        // showing over the next screen.
        hidepDialog();
    }

    protected void showpDialog() {
        // The isShowing guard lets overlapping requests share one dialog. The first response to
        // arrive hides it, even if another request is still running.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
