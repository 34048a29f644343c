/*
 * onCreateView prepares the progress dialog, API proxy, preferences and list, and then calls the
 * subclass's load. load sends its requests through request, which shows the dialog and records
 * each call. When a call answers, the dialog is hidden and a non-null body goes to the screen's
 * consumer. That consumer usually calls showRows or fillSpinner, and may chain further requests
 * the same way.
 */
package fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import api.ApiClient;
import app.adapters.TwoLineAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import utils.AppPreferences;
import vmax.com.alampur.R;
import vmax.com.alampur.retrofit_service.ApiInterface;

/**
 * The drawer screens that read the municipality's data: each inflates its layout, reads the stored
 * ulbId (MainActivity passes no arguments), and shows what the server answers in its list, with the
 * "Loading..." dialog while a request runs and "error user" when one fails; leaving the screen
 * cancels the requests still running.
 */
public abstract class ApiScreenFragment extends Fragment {
    protected ApiInterface apiInterface;
    protected AppPreferences preferences;
    protected String ulbId;
    /**
     * Stays null when the chosen layout has no recycler_view, so showRows needs a layout that has
     * one.
     */
    protected RecyclerView recyclerView;
    private ProgressDialog progressDialog;
    /** The requests sent from this view; those still running are cancelled when it is destroyed. */
    private final List<Call<?>> calls = new ArrayList<>();

    /** The layout: a list alone, unless a screen picks one with a spinner above it. */
    protected int layout() {
        return R.layout.fragement_tanker_status_layout;
    }

    /** Sends the screen's first request. */
    protected abstract void load(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // These fields are all set before load runs, because subclasses read apiInterface,
        // preferences and ulbId inside load.
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
        preferences = AppPreferences.getInstance(getActivity());
        ulbId = preferences.getPref("ulbId");
        recyclerView = view.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        }
        // Called last, once everything above is ready; requests started here answer later and
        // touch this view.
        load(view);
        return view;
    }

    protected <T> void request(Call<T> call, final Consumer<T> onAnswer) {
        showpDialog();
        // Recorded before enqueue so that onDestroyView can cancel it while it is still running.
        calls.add(call);
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // The dialog is hidden on every outcome. A non-success HTTP status gives a null
                // body in Retrofit and so also ends in the toast.
                hidepDialog();
                if (response.body() != null) {
                    onAnswer.accept(response.body());
                } else {
                    toast("error user");
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                hidepDialog();
                // A cancelled call also reports through onFailure; returning here keeps the act of
                // leaving the screen from showing an error toast.
                if (call.isCanceled()) {
                    return;
                }
                Log.d("", "the cause of crash " + t.getMessage());
                toast("error user");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Call<?> call : calls) {
            call.cancel();
        }
        // Dismissed here as well, so that the dialog does not outlive the view it was shown over.
        hidepDialog();
    }

    /**
     * Replaces whatever adapter the list had, so a chained request's answer takes over the same
     * list. It returns the adapter so that callers can attach onItemClick.
     */
    protected <T> TwoLineAdapter<T> showRows(List<T> items, Function<T, String> title, Function<T, String> detail) {
        TwoLineAdapter<T> adapter = new TwoLineAdapter<>(getActivity(), items, title, detail);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /** Fills the spinner with the items' labels; choosing one hands that item on. */
    protected <T> void fillSpinner(Spinner spinner, final List<T> items, Function<T, String> label, final Consumer<T> onChosen) {
        // Labels are built in the items' order, so a spinner position is also the index into
        // items.
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(label.apply(item));
        }
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, labels));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this for the spinner's initial selection, so the first item
                // counts as chosen without a tap and its follow-up request is sent at once.
                onChosen.accept(items.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The single OK button has no listener and only closes the dialog.
     */
    protected void showDetails(String title, String details) {
        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(details).setPositiveButton("OK", null).show();
    }

    protected void toast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /** The trimmed text of a form field. */
    protected static String field(View view, int id) {
        // Because of the trim, a field holding only spaces counts as empty in the refuse checks.
        return ((EditText) view.findViewById(id)).getText().toString().trim();
    }

    /** Tells the user the message when the form is not complete, and answers whether it was not. */
    protected boolean refuse(boolean incomplete, String message) {
        if (incomplete) {
            toast(message);
        }
        // Returning the flag lets checks be chained with ||, so only the first incomplete field is
        // reported and the rest are not checked.
        return incomplete;
    }

    /**
     * The isShowing check lets overlapping requests share one dialog, which the first answer to
     * arrive hides.
     */
    protected void showpDialog() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    protected void hidepDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
