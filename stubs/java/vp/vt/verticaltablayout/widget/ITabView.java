// Stand-in for the vendored vertical tab layout's tab contract (vp.vt.verticaltablayout.widget).
package vp.vt.verticaltablayout.widget;

/** A tab of a VerticalTabLayout, with its title style. */
public interface ITabView {

    /** A tab's title: text, colours (selected, normal), size in sp, bold. */
    class TabTitle {
        public final String content;
        public final int colorSelected;
        public final int colorNormal;
        public final int textSize;
        public final boolean bold;

        private TabTitle(Builder b) {
            content = b.content;
            colorSelected = b.colorSelected;
            colorNormal = b.colorNormal;
            textSize = b.textSize;
            bold = b.bold;
        }

        public static class Builder {
            private String content = "";
            private int colorSelected = 0xFFFF4081;
            private int colorNormal = 0xFF757575;
            private int textSize = 16;
            private boolean bold;

            public Builder setTextColor(int colorSelected, int colorNormal) {
                this.colorSelected = colorSelected;
                this.colorNormal = colorNormal;
                return this;
            }

            public Builder setTextSize(int sizeSp) {
                textSize = sizeSp;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            public Builder setIsBold(boolean bold) {
                this.bold = bold;
                return this;
            }

            public TabTitle build() {
                return new TabTitle(this);
            }
        }
    }
}
