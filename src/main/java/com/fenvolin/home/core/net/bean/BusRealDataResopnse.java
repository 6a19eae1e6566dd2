/*
 * Serializable holder for a real-time bus response that keeps a list of SoltaRia entries and a
 * list of ForecastBusInfo entries. Each list stays null until a setter or a deserializer fills it.
 */
package com.fenvolin.home.core.net.bean;

import com.fenvolin.common.model.SoltaRia;

import java.io.Serializable;
import java.util.List;

public class BusRealDataResopnse implements Serializable {

    private List<SoltaRia> lineBusDtoList;
    private List<ForecastBusInfo> lineDetailDto;

    public List<SoltaRia> getLineBusDtoList() {
        return lineBusDtoList;
    }

    public List<ForecastBusInfo> getLineDetailDto() {
        return lineDetailDto;
    }

    public void setLineBusDtoList(List<SoltaRia> lineBusDtoList) {
        this.lineBusDtoList = lineBusDtoList;
    }

    public void setLineDetailDto(List<ForecastBusInfo> lineDetailDto) {
        this.lineDetailDto = lineDetailDto;
    }
}
