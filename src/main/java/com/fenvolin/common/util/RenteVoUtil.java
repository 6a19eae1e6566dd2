/*
 * Turns AMap bus route-search results into RenteVoInfo models and formats stop names, walks and
 * transfers for display. transToLineInfoList converts a whole result list off the main thread by
 * calling transToRenteVoInfo per BusPath, flags the quickest path and hands the list back on the
 * main thread. transToRenteVoInfo fills one RenteVoStepInfo per BusStep with names, a step type
 * and a label, and totals the bus stops. The name helpers read station names out of the bracketed
 * part of line names. getTransDesc builds the text shown between two step infos, and
 * gotoBusLineDetail opens a line detail screen by class name.
 */
package com.fenvolin.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.fenvolin.common.model.RenteVoInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Converts route-search results into RenteVoInfo models and builds display text for steps and
 * transfers. Step types used here: 1 bus line that isSubway rejects, 2 line that isSubway accepts,
 * 3 railway, 4 taxi, 5 anything else.
 */
public class RenteVoUtil {

    /**
     * Takes the text between the first "(" and the first ")" and returns the part before "--", so
     * "K1(X--Y)" gives "X". A name without both brackets, or with ")" before "(", yields "". item
     * must be non-null, since it is read before the try.
     */
    public static String getBusOrSubwayStartName(RouteBusLineItem item) {
        String name = "";
        String lineName = item.getBusLineName();
        if (!TextUtils.isEmpty(lineName) && lineName.contains("(") && lineName.contains(")")) {
            try {
                lineName = lineName.substring(lineName.indexOf("(") + 1, lineName.indexOf(")"));
                name = lineName.split("--")[0];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        return name;
    }

    public static String getBusOrSubwayEndName(RouteBusLineItem item) {
        String name = "";
        String lineName = item.getBusLineName();
        if (!TextUtils.isEmpty(lineName) && lineName.contains("(") && lineName.contains(")")) {
            try {
                lineName = lineName.substring(lineName.indexOf("(") + 1, lineName.indexOf(")"));
                // Index 1 throws when the bracket text has no "--", so "K1(X)" gives "" through
                // the catch, while "K1(X--Y)" gives "Y".
                name = lineName.split("--")[1];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        return name;
    }

    /**
     * Same bracket parsing as the bus helpers but split on a single "-", so "T(P-Q)" gives "P".
     */
    public static String getRailwayStartName(RouteRailwayItem item) {
        String name = "";
        String lineName = item.getName();
        if (!TextUtils.isEmpty(lineName) && lineName.contains("(") && lineName.contains(")")) {
            try {
                lineName = lineName.substring(lineName.indexOf("(") + 1, lineName.indexOf(")"));
                name = lineName.split("-")[0];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public static String getRailwayEndName(RouteRailwayItem item) {
        String name = "";
        String lineName = item.getName();
        if (!TextUtils.isEmpty(lineName) && lineName.contains("(") && lineName.contains(")")) {
            try {
                lineName = lineName.substring(lineName.indexOf("(") + 1, lineName.indexOf(")"));
                // Bracket text without "-" throws here and the method returns "".
                name = lineName.split("-")[1];
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();

            }
        }
        return name;
    }


    /**
     * Empty or non-integer input yields "" instead of throwing. The parsed number is passed to
     * UIUtil.getFriendlyTime unchanged.
     */
    public static String getTimeDesc(String timeStr) {
        String timeDesc = "";
        if (!TextUtils.isEmpty(timeStr)) {
            try {
                // Surrounding spaces make parseInt fail, so " 90" also gives "", while "90" passes
                // 90 on.
                int time = Integer.parseInt(timeStr);
                timeDesc = UIUtil.getFriendlyTime(time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return timeDesc;
    }

    public static String getWalkDesc(RouteBusWalkItem walk) {
        if (walk == null) {
            return "";
        }
        // Distance is truncated, not rounded: 350.8 m prints as 350米.
        return String.format("步行%d米(%s)", (int) walk.getDistance(), UIUtil.getFriendlyTime(walk.getDuration()));
    }

    /**
     * Chooses transfer text from the two step types, from whether currentStep's departure name
     * equals nextStep's arrival name, and from whether currentStep has a walk. Example: two type-2
     * steps with matching names and a 120.6 m walk give "站内换乘120米" plus the bracketed time. Two
     * type-1 steps with different names and no walk fall back to "换乘".
     */
    public static String getTransDesc(RenteVoInfo.RenteVoStepInfo currentStep, RenteVoInfo.RenteVoStepInfo nextStep) {
        if (currentStep == null || nextStep == null) {
            return "";
        }
        int currentStepType = currentStep.getStepType();
        int nextStepType = nextStep.getStepType();
        boolean isSameStation = TextUtils.equals(currentStep.getDepName(), nextStep.getArrName());
        String time = "";
        Path walk = currentStep.getWalk();
        boolean hasWalk = walk != null;
        // The distance-and-time text exists only when currentStep has a walk. Otherwise time stays
        // "", and the same-station type-2 case prints just "站内换乘".
        if (hasWalk) {
            time = String.format("%d米(%s)", (int) walk.getDistance(), UIUtil.getFriendlyTime(walk.getDuration()));
        }
        String transDesc = "换乘";
        if (currentStepType == 1 && nextStepType == 1) {
            if (isSameStation) {
                transDesc = "同站换乘";
            } else if (hasWalk) {
                transDesc = String.format("步行%s", time);
            }
        } else if (currentStepType == 2 && nextStepType == 2) {
            if (isSameStation) {
                transDesc = String.format("站内换乘%s", time);
            } else if (hasWalk) {
                transDesc = String.format("步行%s", time);
            }
        } else {
            if (hasWalk) {
                transDesc = String.format("步行%s", time);
            }
        }
        return transDesc;
    }

    public static void gotoBusLineDetail(Context context, String lineId, String stationId, String lineName) {
        // Without a line id nothing is opened and no message is shown.
        if (TextUtils.isEmpty(lineId)) {
            return;
        }
        try {
            // The target activity is resolved by name at runtime; if it is absent, the catch shows
            // a toast instead of starting anything.
            Intent intent = new Intent(context, Class.forName("com.fenvolin.busride.busline20.linedetail.LineDetailActivity"));
            intent.putExtra("line_id", lineId);
            if (!TextUtils.isEmpty(lineName)) {
                intent.putExtra("line_name", lineName);
            }
            if (!TextUtils.isEmpty(stationId)) {
                intent.putExtra("station_id", stationId);
            }
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            ToastUtils.show("未知错误");
        }
    }

    /**
     * Matches by substring of the line type against four rail keywords; a null type throws
     * NullPointerException.
     */
    public static boolean isSubway(RouteBusLineItem item) {
        String busLineType = item.getBusLineType();
        return busLineType.contains("地铁") || busLineType.contains("轻轨")
                || busLineType.contains("有轨电车") || busLineType.contains("磁悬浮列车");
    }

    public static void transToLineInfoList(final List<BusPath> busPaths,final DisposableSingleObserver<ArrayList<RenteVoInfo>> listner) {
        // Runs on the io scheduler and reports on the main thread, so busPaths must not change
        // while it is converted. Any exception from the conversion reaches listner.onError.
        Single.fromCallable(new Callable<ArrayList<RenteVoInfo>>(){
            @Override
            public ArrayList<RenteVoInfo> call() {
                ArrayList<RenteVoInfo> result = new ArrayList<>();
                // A placeholder with Integer.MAX_VALUE duration that any real path replaces. With
                // an empty busPaths it stays the placeholder, so marking it fastest marks nothing
                // in result.
                RenteVoInfo fastest = new RenteVoInfo();
                fastest.setDuration(Integer.MAX_VALUE);
                for (int i = 0; i < busPaths.size(); i++) {
                    RenteVoInfo info = transToRenteVoInfo(busPaths.get(i));
                    // Strict less-than keeps the earliest of equal durations, so 1800, 1500, 1500
                    // marks the second path.
                    if (info.getDuration() < fastest.getDuration()) {
                        fastest = info;
                    }
                    result.add(info);
                }
                fastest.setFastest(true);
                return result;
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new DisposableSingleObserver<ArrayList<RenteVoInfo>>() {
              @Override
              public void onError(Throwable e) {
                  // The passed observer is called directly rather than subscribed; when it is null
                  // the result is dropped.
                  if (null != listner) {
                      listner.onError(e);
                  }
              }

              @Override
              public void onSuccess(ArrayList<RenteVoInfo> arrayList) {
                  if (null != listner) {
                      listner.onSuccess(arrayList);
                  }
              }
          });
    }

    public static RenteVoInfo transToRenteVoInfo(BusPath path) {
        RenteVoInfo result = new RenteVoInfo();
        result.setOriginalData(path);
        // When steps is null the info gets an empty step list and totalBusStopCount is never set.
        List<BusStep> steps = path.getSteps();
        List<RenteVoInfo.RenteVoStepInfo> stepInfos = new ArrayList<>();
        if (steps != null) {
            int totalBusStopCount = 0;
            for (int i = 0; i < steps.size(); i++) {
                BusStep step = steps.get(i);
                RenteVoInfo.RenteVoStepInfo stepInfo = new RenteVoInfo.RenteVoStepInfo();
                stepInfo.setFirst(i == 0);
                stepInfo.setLast(i == steps.size() - 1);
                stepInfo.setOriginalData(step);
                if (step.getBusLines() != null && !step.getBusLines().isEmpty()) {
                    // Only the first of a step's alternative lines sets the names, type and stop
                    // count; the others only add to the label.
                    RouteBusLineItem busLine = step.getBusLines().get(0);
                    stepInfo.setDepName(busLine.getDepartureBusStation().getBusStationName());
                    stepInfo.setArrName(busLine.getArrivalBusStation().getBusStationName());
                    stepInfo.setStepType(isSubway(busLine) ? 2 : 1);
                    // Counts the boarding stop plus the passed stops, so 5 passed stations add 6.
                    totalBusStopCount += (busLine.getPassStationNum() + 1);
                    StringBuilder builder = new StringBuilder();
                    // Joins every alternative line's name, cut before its "(", with "/", so
                    // "12(A--B)" and "35(A--C)" become "12/35".
                    for (int j = 0; j < step.getBusLines().size(); j++) {
                        String lineName = step.getBusLines().get(j).getBusLineName();
                        if (lineName.contains("(")) {
                            lineName = lineName.substring(0, lineName.indexOf("("));
                        }
                        builder.append(lineName);
                        if (j != step.getBusLines().size() - 1) {
                            builder.append("/");
                        }
                    }
                    stepInfo.setStepName(builder.toString());
                } else if (step.getRailway() != null) {
                    RouteRailwayItem railway = step.getRailway();
                    stepInfo.setDepName(railway.getDeparturestop().getName());
                    stepInfo.setArrName(railway.getArrivalstop().getName());
                    stepInfo.setStepType(3);
                    // The count adds the main trip to its alternatives, so two alters give "(
                    // 3个车次)".
                    stepInfo.setStepName(railway.getTrip() + "( " + (railway.getAlters().size() + 1) + "个车次)");
                } else if (step.getTaxi() != null) {
                    TaxiItem taxi = step.getTaxi();
                    stepInfo.setStepType(4);
                    stepInfo.setStepName("出租车");
                    stepInfo.setDepName(taxi.getmSname());
                    stepInfo.setArrName(taxi.getmTname());
                } else {
                    // Steps with no bus line, railway or taxi get type 5 and no names or label.
                    stepInfo.setStepType(5);
                }
                stepInfos.add(stepInfo);
            }
            result.setTotalBusStopCount(totalBusStopCount);
        }
        result.setSteps(stepInfos);
        return result;
    }
}
