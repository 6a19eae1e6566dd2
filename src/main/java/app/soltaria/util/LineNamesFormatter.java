package app.soltaria.util;

import android.text.TextUtils;

import com.fenvolin.soltaria.model.StationLineInfo;

import java.util.List;

import l.l0.t;

public final class LineNamesFormatter {
    public static final LineNamesFormatter instance = new LineNamesFormatter();

    public String joinLineNames(List<StationLineInfo> infos) {
        StringBuilder lines = new StringBuilder();

        for (StationLineInfo info : infos) {
            String name = info.component3();
            if (TextUtils.isEmpty(name)) continue;
            if (!t.P(name, "", false, 2, null)) {
                lines.append(name).append("");
            } else {
                lines.append(name).append("");
            }
        }

        if (lines.length() > 1) {
            return lines.substring(0, lines.length() - 1);
        } else {
            return "";
        }
    }
}
