/*
 * Wraps the bus service's endpoints in one client for the whole process. Each callback method
 * builds a request body and hands the Retrofit call to enqueue, which unwraps the server envelope
 * into the listener's success or error callback. The line, stop-arrival and direction queries all
 * send the same line request, so they receive identical answers. The Observable methods run that
 * request as a blocking call only when subscribed and throw IOException on a failed envelope, so
 * the subscriber chooses the thread with subscribeOn.
 */
package com.fenvolin.bus.homemodule.core.net;

import com.fenvolin.common.model.BusLineCollected;
import com.fenvolin.common.model.NearbyStop;
import com.fenvolin.common.net.BaseAppClient;
import com.fenvolin.common.net.JalrodexResponseBody;
import com.fenvolin.common.net.NetResponseError;
import com.fenvolin.common.net.NetResponseListener;
import com.fenvolin.home.core.net.BusApiServices;
import com.fenvolin.home.core.net.bean.FavoritesEntity;
import com.fenvolin.home.core.net.bean.FavoritesRequestBody;
import com.fenvolin.home.core.net.bean.LineDetailResponse;
import com.fenvolin.home.core.net.bean.LineRequestBody;
import com.fenvolin.home.core.net.bean.NearbyRequestBody;
import com.fenvolin.home.core.net.bean.SearchRequestBody;
import com.fenvolin.home.core.net.bean.SearchResponse;
import com.fenvolin.home.core.net.bean.StationDetailResponse;
import com.fenvolin.home.core.net.bean.StationRequestBody;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The bus query endpoints of {@link BusApiServices}; each answer goes to a {@link NetResponseListener}.
 */
public class BusApiClient extends BaseAppClient {
    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client and
     * one services proxy.
     */
    private static BusApiClient instance;
    /**
     * Built once per client, during construction, from the base class's retrofit().
     */
    private final BusApiServices services = retrofit().create(BusApiServices.class);

    public static synchronized BusApiClient getInstance() {
        if (instance == null) {
            instance = new BusApiClient();
        }
        return instance;
    }

    public void search(String keyword, NetResponseListener<SearchResponse> listener) {
        SearchRequestBody body = new SearchRequestBody();
        body.setKeyword(keyword);
        enqueue(services.search(body), listener);
    }

    public void getStopInfo(String stopId, NetResponseListener<StationDetailResponse> listener) {
        StationRequestBody body = new StationRequestBody();
        body.setStopId(stopId);
        enqueue(services.station(body), listener);
    }

    /** The stops near the point (the favourites ride along where the caller has some). */
    public void queryNearbyStops(double longitude, double latitude, List<FavoritesEntity> favorites, NetResponseListener<List<NearbyStop>> listener) {
        NearbyRequestBody body = new NearbyRequestBody();
        // Coordinates travel as decimal strings from String.valueOf; for example, 120.5 becomes
        // "120.5".
        body.setLongitude(String.valueOf(longitude));
        body.setLatitude(String.valueOf(latitude));
        // May be null: the nearby data manager passes null when it only wants nearby stops.
        body.setFavorites(favorites);
        enqueue(services.nearyBy(body), listener);
    }

    /** The live state of the collected lines, each at its stop. */
    public void queryFavoritesRealTime(List<FavoritesEntity> favorites, NetResponseListener<List<BusLineCollected>> listener) {
        FavoritesRequestBody body = new FavoritesRequestBody();
        body.setFavorites(favorites);
        enqueue(services.favorites(body), listener);
    }

    /** A line direction's stops and the buses on it now. */
    public void fetchLineStops(String lineId, NetResponseListener<LineDetailResponse> listener) {
        enqueue(services.line(lineBody(lineId)), listener);
    }

    /** The line's buses, the same answer as {@link #fetchLineStops}, for one stop of it. */
    public void fetchStopArrival(String lineId, int order, NetResponseListener<LineDetailResponse> listener) {
        fetchLineStops(lineId, listener);
    }

    /** The direction (a direction id names one) with its stops and buses. */
    public void fetchDirectionBuses(String directionId, NetResponseListener<LineDetailResponse> listener) {
        fetchLineStops(directionId, listener);
    }

    /** The line's answer, run when subscribed; its buses are taken from it. */
    public Observable<LineDetailResponse> fetchLineBuses(String lineId) {
        // fromCallable defers the blocking execute until subscription and routes a thrown
        // IOException to the subscriber's onError.
        return Observable.fromCallable(() -> {
            JalrodexResponseBody<LineDetailResponse> body = services.line(lineBody(lineId)).execute().body();
            if (body == null || !body.isSuccess()) {
                // The message is null when there is no parsed body or no msg, for example on an
                // HTTP error status.
                throw new IOException(body != null && body.getMsg() != null ? body.getMsg().getMessage() : null);
            }
            return body.getData();
        });
    }

    /** The line's answer, run when subscribed; the stops are taken from it. */
    public Observable<LineDetailResponse> fetchArrivals(String lineId) {
        return fetchLineBuses(lineId);
    }

    private static LineRequestBody lineBody(String lineId) {
        return new LineRequestBody(lineId);
    }

    /** An answer whose msg code is not 20000 reaches the listener as an error with the server's message. */
    private static <T> void enqueue(Call<JalrodexResponseBody<T>> call, final NetResponseListener<T> listener) {
        call.enqueue(new Callback<JalrodexResponseBody<T>>() {
            @Override
            public void onResponse(Call<JalrodexResponseBody<T>> call, Response<JalrodexResponseBody<T>> response) {
                JalrodexResponseBody<T> body = response.body();
                // An HTTP error status yields a null body here, so it takes the error branch with
                // a null message.
                if (body != null && body.isSuccess()) {
                    listener.onResponse(body.getData());
                } else {
                    String message = body != null && body.getMsg() != null ? body.getMsg().getMessage() : null;
                    // Every rejected envelope gets OTHER_ERROR; the server message goes both into
                    // the exception and into the second argument.
                    listener.onErrorResponse(new NetResponseError(new IOException(message), NetResponseError.OTHER_ERROR), message);
                }
            }

            @Override
            public void onFailure(Call<JalrodexResponseBody<T>> call, Throwable t) {
                // SocketTimeoutException is itself an IOException, so it is tested first to get
                // TIME_OUT instead of NET_DISABLE. Any other throwable, such as a conversion
                // failure, becomes PARSE_ERROR.
                int code = t instanceof SocketTimeoutException ? NetResponseError.TIME_OUT
                        : t instanceof IOException ? NetResponseError.NET_DISABLE : NetResponseError.PARSE_ERROR;
                listener.onErrorResponse(new NetResponseError(t, code), null);
            }
        });
    }

    @Override
    public String cacheFileName() {
        return "bus_query_cache";
    }

    @Override
    public String hostUrl() {
        return "http://bus.example:8081/app/v2/bus/";
    }
}
