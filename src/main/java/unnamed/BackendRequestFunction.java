/*
 * Converts backend data between JSON text and typed objects, choosing the conversion by the kind
 * fixed at construction. For kinds 0 to 6, 8 and every other value, the argument is a JSON string
 * that the client's Gson instance parses into one response type. Kind 7 goes the other way and
 * turns an AnalyticsEvent into a JSON object string. Each call fetches the parser afresh from
 * BackendApiClient.getGson, so the function holds no parser state of its own.
 */
package unnamed;

import com.teltano.povarenok.core.backend.AnonymousAuthResponse;
import com.teltano.povarenok.core.backend.BackendMeResponse;
import com.teltano.povarenok.core.backend.BackendSyncResponse;
import com.teltano.povarenok.core.backend.PremiumTrialClaimResponse;
import com.teltano.povarenok.core.backend.PurchaseVerifyResponse;
import com.teltano.povarenok.core.backend.TelegramCheckoutCreateResponse;
import com.teltano.povarenok.core.backend.TelegramCheckoutStatusResponse;
import com.teltano.povarenok.core.backend.TributeCheckoutResponse;
import com.teltano.povarenok.core.backend.BackendApiClient;

public final class BackendRequestFunction implements is0 {
    /**
     * Response selector: 0 anonymous auth, 1 premium trial claim, 2 checkout creation, 3 and 5 the
     * same checkout response type, 4 checkout status, 6 the current-user response, 7 analytics
     * event serialization, 8 sync, and any other value purchase verification.
     */
    public final int kind;
    public final BackendApiClient client;

    public BackendRequestFunction(BackendApiClient backendApiClient, int i) {
        kind = i;
        client = backendApiClient;
    }

    /**
     * The argument's runtime type must match the kind, a String for every kind but 7 and an
     * AnalyticsEvent for 7, or the cast throws ClassCastException. The result is the parsed
     * response object, or for kind 7 the JSON string.
     */
    @Override
    public final Object j(Object obj) {
        int responseCode = kind;
        BackendApiClient client = this.client;
        return (switch (responseCode) {
            case 0 -> {
                String str = (String) obj;
                GsonParser gson = BackendApiClient.getGson(client);
                // getClass() here only forces a NullPointerException if getGson returned null,
                // before parsing starts.
                gson.getClass();
                // The TypeTokenWrapper passes the target class to the parser, and the cast matches
                // that same type.
                yield (AnonymousAuthResponse) gson.fromJson(str, new TypeTokenWrapper<AnonymousAuthResponse>(AnonymousAuthResponse.class));
            }
            case 1 -> {
                String str2 = (String) obj;
                GsonParser gson2 = BackendApiClient.getGson(client);
                gson2.getClass();
                yield (PremiumTrialClaimResponse) gson2.fromJson(str2, new TypeTokenWrapper<PremiumTrialClaimResponse>(PremiumTrialClaimResponse.class));
            }
            case 2 -> {
                String str3 = (String) obj;
                GsonParser gson3 = BackendApiClient.getGson(client);
                gson3.getClass();
                yield (TelegramCheckoutCreateResponse) gson3.fromJson(str3, new TypeTokenWrapper<TelegramCheckoutCreateResponse>(TelegramCheckoutCreateResponse.class));
            }
            case 3 -> {
                String str4 = (String) obj;
                GsonParser gson4 = BackendApiClient.getGson(client);
                gson4.getClass();
                yield (TributeCheckoutResponse) gson4.fromJson(str4, new TypeTokenWrapper<TributeCheckoutResponse>(TributeCheckoutResponse.class));
            }
            case 4 -> {
                String str5 = (String) obj;
                GsonParser gson5 = BackendApiClient.getGson(client);
                gson5.getClass();
                yield (TelegramCheckoutStatusResponse) gson5.fromJson(str5, new TypeTokenWrapper<TelegramCheckoutStatusResponse>(TelegramCheckoutStatusResponse.class));
            }
            case 5 -> {
                String str6 = (String) obj;
                GsonParser gson6 = BackendApiClient.getGson(client);
                gson6.getClass();
                yield (TributeCheckoutResponse) gson6.fromJson(str6, new TypeTokenWrapper<TributeCheckoutResponse>(TributeCheckoutResponse.class));
            }
            case 6 -> {
                String str7 = (String) obj;
                GsonParser gson7 = BackendApiClient.getGson(client);
                gson7.getClass();
                yield (BackendMeResponse) gson7.fromJson(str7, new TypeTokenWrapper<BackendMeResponse>(BackendMeResponse.class));
            }
            case 7 -> {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                // builds the event JSON by hand from the serialized fields and the raw properties
                String json = BackendApiClient.getGson(client).toJson(analyticsEvent.id);
                String json1 = BackendApiClient.getGson(client).toJson(analyticsEvent.name);
                String json2 = BackendApiClient.getGson(client).toJson(analyticsEvent.occurredAt);
                String json3 = BackendApiClient.getGson(client).toJson(analyticsEvent.sessionId);
                // properties is inserted verbatim rather than serialized, so it must already hold
                // valid JSON text such as {}; the other four fields go through Gson, so strings
                // get quotes and escaping and a null field becomes null.
                String jsonStr = analyticsEvent.properties;
                // Field order is fixed: id "a1", name "open", a numeric occurredAt 5, sessionId
                // "s" and properties {} give
                // {"id":"a1","name":"open","occurredAt":5,"sessionId":"s","properties":{}}.
                StringBuilder sb = StringBuilderUtils.builderOf("{\"id\":", json, ",\"name\":", json1, ",\"occurredAt\":");
                StringBuilderUtils.appendAll(sb, json2, ",\"sessionId\":", json3, ",\"properties\":");
                yield StringBuilderUtils.finish(sb, jsonStr, "}");
            }
            case 8 -> {
                String str8 = (String) obj;
                GsonParser gson8 = BackendApiClient.getGson(client);
                gson8.getClass();
                yield (BackendSyncResponse) gson8.fromJson(str8, new TypeTokenWrapper<BackendSyncResponse>(BackendSyncResponse.class));
            }
            // Any kind outside 0 to 8, including negative values, lands here and is parsed as a
            // purchase verification response.
            default -> {
                String str9 = (String) obj;
                GsonParser gson9 = BackendApiClient.getGson(client);
                gson9.getClass();
                yield (PurchaseVerifyResponse) gson9.fromJson(str9, new TypeTokenWrapper<PurchaseVerifyResponse>(PurchaseVerifyResponse.class));
            }
        });
    }
}
