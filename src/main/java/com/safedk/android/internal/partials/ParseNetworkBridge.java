/*
 * Tags OkHttp traffic with a RequestInfo entry in the shared map NetworkBridge.b, keyed by object
 * identity hashes. okhttp3CallExecute files the entry under the Call's Request, creating one
 * labelled "com.parse" with the URL or updating an existing one, and then runs the call.
 * okhttp3Response_body later moves that entry from the Request's key to the key of the returned
 * ResponseBody. It only finds the entry if the execute wrapper ran first for the same Request
 * object.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.utils.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ParseNetworkBridge {
    public static Response okhttp3CallExecute(Call targetInstance) throws IOException {
        Logger.d("ParseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ParseNetworkBridge;->okhttp3CallExecute(Lokhttp3/Call;)Lokhttp3/Response;");
        // Any tracking failure is caught and only logged, so the real execute below still runs and
        // its result or IOException reaches the caller unchanged.
        try {
            Request callRequest = targetInstance.request();
            // Identity hashes keep equal but distinct Request objects apart, though two live
            // objects can still share a hash.
            int callReqId = System.identityHashCode(callRequest);
            String callReqUrl = callRequest.url().toString();

            NetworkBridge.RequestInfo rInfo = NetworkBridge.b.get(callReqId);
            if (rInfo == null) {
                rInfo = new NetworkBridge.RequestInfo("com.parse", callReqUrl);
            } else {
                rInfo.a(callReqUrl);
            }
            NetworkBridge.b.put(callReqId, rInfo);

            Logger.d("SafeDKNetwork", "retrofitCall_execute request id:" + callReqId +
                            ", RequestInfo:" + rInfo);

        } catch (Throwable e) {
            Logger.d("SafeDKNetwork", "retrofit|okhttp3 okhttp3.Call execute error " + e.getMessage());
        }
        return targetInstance.execute();
    }

    public static ResponseBody okhttp3Response_body(Response targetInstance) {
        Logger.d("ParseNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/ParseNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;");
        // The body is read outside the try so it is returned even when the bookkeeping throws.
        ResponseBody responseBody = targetInstance.body();
        try {
            // Looked up by the identity hash of the Response's request, matching the key used at execute.
            int reqId = System.identityHashCode(targetInstance.request());

            // Removing before re-adding stops the Request key from lingering in the map once the
            // body key holds the entry.
            NetworkBridge.RequestInfo rInfo = NetworkBridge.b.remove(Integer.valueOf(reqId));

            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body response id " + reqId + ", info " + rInfo);

            if (rInfo != null) {
                int responseBodyId = System.identityHashCode(responseBody);
                NetworkBridge.b.put(responseBodyId, rInfo);

                Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body, removing response Id:" + reqId +
                                ", adding  responseBodyId:" + responseBodyId + ", RequestInfo:" + rInfo);

            }
        } catch (Throwable e) {
            Logger.d("SafeDKNetwork", "retrofitokhttp3Response_body error " + e.getMessage());
        }
        return responseBody;
    }
}
