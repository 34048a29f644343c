/*
 * The list comes from the answer's representatives. A tap requests details by ulbId and the
 * representative's mobile, then shows designation, ward, mobile and address in a dialog titled
 * with the name.
 */
package fragments;

import android.view.View;

/**
 * The public representatives; a tap shows that one's details.
 */
public class PublicRepresentativesFragment extends ApiScreenFragment {

    @Override
    protected void load(View view) {
        request(apiInterface.getPublicRepresentativeList(ulbId), answer -> showRows(answer.representatives,
                representative -> representative.name, representative -> representative.designation)
                .onItemClick(representative -> request(apiInterface.getPublicRepresentativeDetails(ulbId, representative.mobile),
                        details -> showDetails(details.name, details.designation + "\nWard: " + details.ward
                                + "\nMobile: " + details.mobile + "\nAddress: " + details.address))));
    }
}
