/*
 * Joins station line names into one comma-separated string, skipping empty names and adding the
 * suffix 路 to names that lack it.
 */
package app.soltaria.util;

import android.text.TextUtils;

import com.fenvolin.soltaria.model.StationLineInfo;

import java.util.List;

public final class LineNamesFormatter {
    public static final LineNamesFormatter instance = new LineNamesFormatter();

    public String joinLineNames(List<StationLineInfo> infos) {
        StringBuilder lines = new StringBuilder();

        for (StationLineInfo info : infos) {
            String name = info.getLineName();
            if (TextUtils.isEmpty(name)) continue;
            if (!name.endsWith("路")) {
                lines.append(name).append("路,");
            } else {
                lines.append(name).append(",");
            }
        }

        // Every kept name ends with a comma, so the last character is cut; "1" and "2路" give
        // "1路,2路", and no kept names give "".
        if (lines.length() > 1) {
            return lines.substring(0, lines.length() - 1);
        } else {
            return "";
        }
    }
}
