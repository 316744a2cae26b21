/*
 * Stand-in for the Baidu Map SDK search (com.baidu.mapapi.search, not served; a search service): plain stand-in.
 * A driving search answers from its input alone: one route line from the start through the pass-by nodes, in
 * their order, to the end, in straight steps. It is delivered later on the main thread, as the real service
 * answers; a search without a start or an end finds nothing. Nothing is sent anywhere.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result;
        if (option.from == null || option.to == null) {
            result = new DrivingRouteResult(Collections.<DrivingRouteLine>emptyList());
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            List<PlanNode> nodes = new ArrayList<>();
            nodes.add(option.from);
            nodes.addAll(option.passBy);
            nodes.add(option.to);
            List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
            for (int i = 1; i < nodes.size(); i++) {
                List<LatLng> wayPoints = Arrays.asList(nodes.get(i - 1).getLocation(), nodes.get(i).getLocation());
                steps.add(new DrivingRouteLine.DrivingStep(wayPoints));
            }
            DrivingRouteLine line = new DrivingRouteLine(new RouteNode(option.from.getLocation()),
                    new RouteNode(option.to.getLocation()), steps);
            result = new DrivingRouteResult(Collections.singletonList(line));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        // Always true here; the SDK returns false when it could not start the request.
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
