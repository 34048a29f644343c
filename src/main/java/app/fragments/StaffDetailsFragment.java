/*
 * Shows the staff of a municipality's departments. The department list fills a spinner, and each
 * selection loads that department's staff into a RecyclerView. The ulb id and a starting spinner
 * index arrive as arguments; the index preselects a department once the list arrives, and that
 * selection drives the first staff request. Both requests share one progress dialog and are kept
 * in calls so onDestroyView can cancel those still running.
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

import app.adapters.StaffAdapter;
import api.ApiClient;
import models.Department;
import models.StaffDirectoryDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import vmax.com.alampur.R;
import vmax.com.alampur.retrofit_service.ApiInterface;

public class StaffDetailsFragment extends Fragment {
    private ApiInterface apiInterface;
    private String ulbId,memberName,selectedDeptId;
    /**
     * Index of the department to preselect, read from the "pos" argument; it is applied only after
     * the department list arrives.
     */
    private int position;
    private List<Department> departments;
    private List<StaffDirectoryDetail> staffMembers;
    /**
     * Parallel to deptDescs: the spinner shows the descriptions, and the listener maps the
     * selected position back to the id at the same index.
     */
    private ArrayList<String> deptIds = new ArrayList<>();
    private ArrayList<String> deptDescs = new ArrayList<>();
    private RecyclerView recyclerView;
    private Spinner deptSpinner;
    private ProgressDialog progressDialog;
    private StaffAdapter staffAdapter;
    /** The requests sent from this view; those still running are cancelled when it is destroyed. */
    private List<Call<?>> calls = new ArrayList<>();
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_staff_details_layout, container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        ulbId = getArguments().getString("mulbid");
        memberName = getArguments().getString("mname");
        // getInt returns 0 when "pos" is absent, which preselects the first department.
        position = getArguments().getInt("pos");
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize (true);
        deptSpinner = view.findViewById(R.id.sp_dept);
        loadDepartments();

        // The listener's position parameter shadows the field, so this reads the selected index,
        // not the argument.
        deptSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDeptId = deptIds.get(position);
                // The department id goes first and ulbId second, the order
                // getStaffDirectoryDetails takes.
                loadStaffDetails(selectedDeptId,ulbId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return  view;
    }

    private void loadDepartments() {
        showpDialog();
        Call<List<Department>> call = apiInterface.getStaffDirectoryList(ulbId);
        calls.add(call);

        call.enqueue(new Callback<List<Department>>() {
            @Override
            public void onResponse(Call<List<Department>> call, Response<List<Department>> response) {
                departments = response.body();
                // An error status comes with no body, and is reported as a failure.
                if (departments == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Both lists are cleared before refilling, so a view created again from the back
                // stack lists each department once.
                deptIds.clear();
                deptDescs.clear();
                for (int i = 0; i < departments.size(); i++) {
                    deptIds.add(departments.get(i).getDeptId());
                    deptDescs.add(departments.get(i).getDeptDesc());
                }
                deptSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, deptDescs));
                // Preselecting fires the listener, so the staff load without a tap. With pos = 2
                // the third department is selected and its staff are requested; with pos = 0 the
                // first department's staff load.
                deptSpinner.setSelection(position);
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<Department>> call, Throwable t) {
                hidepDialog();
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash "+t.getMessage ());
                Toast.makeText(getActivity(), "error user", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void loadStaffDetails(String deptId,String ulbId)
    {
        showpDialog();
        Call<List<StaffDirectoryDetail>> call = apiInterface.getStaffDirectoryDetails(deptId,ulbId);
        calls.add(call);

        call.enqueue(new Callback<List<StaffDirectoryDetail>>() {
            @Override
            public void onResponse(Call<List<StaffDirectoryDetail>> call, Response<List<StaffDirectoryDetail>> response) {
                staffMembers = response.body();
                // An empty result replaces the list too, so a department with no staff shows none.
                if(staffMembers == null)
               {
                   // No return follows, so hidepDialog below runs again after onFailure and does
                   // nothing the second time, because hiding checks isShowing.
                   onFailure(call, new HttpException(response));
               }
               else {
                    // A new adapter for each response replaces the rows shown for the previous
                    // department.
                    staffAdapter = new StaffAdapter(getActivity(),staffMembers);
                    recyclerView.setAdapter(staffAdapter);
               }
                hidepDialog();
            }

            @Override
            public void onFailure(Call<List<StaffDirectoryDetail>> call, Throwable t) {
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
        // Cancelled calls reach onFailure, which returns before the toast because isCanceled() is
        // true.
        for (Call<?> call : calls) {
            call.cancel();
        }
        hidepDialog();
    }

    protected void showpDialog() {
        // The isShowing guard lets the department and staff requests share one dialog without
        // showing it twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }
    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
