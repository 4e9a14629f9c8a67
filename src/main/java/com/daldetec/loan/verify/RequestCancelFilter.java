/*
 * Volley request filter that chooses requests to cancel by tag. apply never picks a request whose
 * URL is in ViewTracker's white list. For any other request, it picks the ones whose tag equals
 * what the subclass returns from getTargetUrl, and it logs each decision through Logger2.
 */
package com.daldetec.loan.verify;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.daldetec.loan.log.Logger2;

public abstract class RequestCancelFilter implements RequestQueue.RequestFilter {

    @Override
    public boolean apply(Request<?> request) {

        Logger2.debug("VolleyRequestFilter",
                "### " + toString());

        String requestUrl = request.getUrl();
        final boolean inWhiteUrl = ViewTracker.isWhiteUrl(requestUrl);

        boolean canCancel = false;

        if (inWhiteUrl) {
            Logger2.debug("VolleyRequestFilter", String
                    .format("### DO NOT cancel white request : "
                            + "[url -> %s]", requestUrl));

        } else {

            // The target is compared with the request's tag, not its URL, so subclasses must
            // return the value that requests were tagged with.
            canCancel = getTargetUrl()
                    .equals(request.getTag());

            if (canCancel) {
                Logger2.debug("VolleyRequestFilter",
                        String.format("### DO cancel request : "
                                + "[url -> %s]", requestUrl));
            }
        }
        return canCancel;
    }

    /**
     * Subclasses supply the tag that marks requests for cancellation.
     */
    public abstract Object getTargetUrl();

}
