/*
 * Two independent request chains fill the pickers, category then sub-category and ward then
 * street, and each choice stores its id in a field. The camera result arrives as a bitmap through
 * onActivityResult. submit checks every choice and field in turn. It then compresses the photo to
 * JPEG and posts all values as multipart parts.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import java.io.ByteArrayOutputStream;

import models.ComplaintStreet;
import models.ComplaintWard;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import vmax.com.alampur.R;

/**
 * Lodges a grievance: category and sub-category, ward and street, the citizen's details, a
 * description and a photo from the camera. An empty field, a prompt entry or a missing photo is
 * refused with a message and nothing is sent.
 */
public class GrievancesFragment extends ApiScreenFragment {
    /**
     * Request code that onActivityResult compares against to recognise the camera's result.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Null until a spinner first reports a choice. submit refuses while any of them is null, and
     * also while wardId or streetId is "0".
     */
    private String subCategoryId, wardId, streetId;
    /**
     * Replaced by each new camera result and null until the first one.
     */
    private Bitmap photo;

    @Override
    protected int layout() {
        return R.layout.fragment_grievances;
    }

    @Override
    protected void load(final View view) {
        final Spinner subCategorySpinner = view.findViewById(R.id.sp_sub_category);
        final Spinner streetSpinner = view.findViewById(R.id.sp_street);
        // Each category choice sends a new sub-category request whose answer refills the same
        // spinner; the id kept is the chosen sub-category's cat3_id.
        request(apiInterface.getComplaintsCategoryList(ulbId), categories -> fillSpinner(view.findViewById(R.id.sp_category), categories,
                category -> category.cat_desc,
                category -> request(apiInterface.getComplaintsCategoryDetailsList(ulbId, category.cat_id), subCategories -> fillSpinner(subCategorySpinner, subCategories,
                        subCategory -> subCategory.cat3_desc, subCategory -> subCategoryId = subCategory.cat3_id))));
        request(apiInterface.getComplaintCategoryWardList(ulbId), wards -> fillSpinner(view.findViewById(R.id.sp_ward), wards,
                ComplaintWard::getWardDesc, ward -> {
                    // Stored before the request, so the street lookup and a later submit use the
                    // same ward id.
                    wardId = ward.getWardId();
                    request(apiInterface.getComplaintCategoryStreetList(ulbId, wardId), streets -> fillSpinner(streetSpinner, streets,
                            ComplaintStreet::getStreetDesc, street -> streetId = street.getStreetId()));
                }));
        view.findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an output location, the camera app returns a small bitmap in the
                // result's "data" extra, which is what onActivityResult reads.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
            }
        });
        view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(view);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without extras leaves any earlier photo in place.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            photo = (Bitmap) data.getExtras().get("data");
            ((ImageView) getView().findViewById(R.id.img_photo)).setImageBitmap(photo);
        }
    }

    private void submit(View view) {
        String name = field(view, R.id.et_name);
        String houseNo = field(view, R.id.et_hno);
        String address = field(view, R.id.et_address);
        String mobile = field(view, R.id.et_mobile);
        String description = field(view, R.id.et_description);
        // The checks run left to right and stop at the first refusal, so only one message shows.
        // For example, with no ward and an empty name, only "Select Ward" appears.
        if (refuse(subCategoryId == null, "Select Category") || refuse(wardId == null || "0".equals(wardId), "Select Ward")
                || refuse(streetId == null || "0".equals(streetId), "Select Street") || refuse(name.isEmpty(), "Please enter name")
                || refuse(houseNo.isEmpty(), "Please enter house number") || refuse(address.isEmpty(), "Please enter address")
                || refuse(mobile.isEmpty(), "Please enter mobile number") || refuse(description.isEmpty(), "Please describe the grievance")
                || refuse(photo == null, "Please take a photo")) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 90 out of 100; the whole encoded image is held in memory before the upload.
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Sent under the form field "file" with a fixed file name and the image/jpeg type.
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "grievance.jpg",
                RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()));
        // The parts follow the order in which uploadComplaintData declares them. The IMEI,
        // latitude and longitude come from preferences, not from the form.
        request(apiInterface.uploadComplaintData(part(ulbId), part(subCategoryId), part(name), part(houseNo), part(address),
                part(wardId), part(streetId), part(mobile), part(description), part(preferences.getPref("IMEI")),
                part(preferences.getPref("latitude")), part(preferences.getPref("longitude")), part(subCategoryId), file),
                answer -> toast(answer.message));
    }

    /**
     * Every text value goes as a plain-text part.
     */
    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
