// Stand-in for the ride-code vendor's coupon SDK (com.jalrodex.TQR couponlib, outside code): a coupon template and its background icons.
package com.jalrodex.TQR.couponlib.model.vo;

import java.io.Serializable;

public class TemplateInfoBody implements Serializable {

    public static class IconListBean implements Serializable {
        private String id;
        private String iconAddr;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getIconAddr() {
            return iconAddr;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
