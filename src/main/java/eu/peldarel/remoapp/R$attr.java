/*
 * Lists integer IDs for custom XML attributes, which Android resolves when a view reads its styled
 * attributes from layout or theme values.
 */
package eu.peldarel.remoapp;

public final class R$attr {
        /**
         * These fields are static but not final, so they are not compile-time constants; each use
         * reads the current value at runtime instead of having it inlined.
         */
        public static int arcColor=0x7f040031;
        public static int arcWidth=0x7f040033;
        public static int axisWidth=0x7f04003f;
        public static int bubble=0x7f04004e;
        public static int circleHeight=0x7f04006c;
        public static int clockwise=0x7f040075;
        public static int graphHeight=0x7f0400ed;
        public static int graphMakerStyle=0x7f0400ee;
        public static int graphWidth=0x7f0400ef;
        public static int intervalOfSeven=0x7f040102;
        public static int intervalOfTwelve=0x7f040103;
        public static int max=0x7f040160;
        public static int min=0x7f040169;
        public static int popTextSize=0x7f0401a4;
        public static int progress=0x7f0401a9;
        public static int progressColor=0x7f0401ac;
        public static int progressWidth=0x7f0401ad;
        public static int radius=0x7f0401b5;
        public static int remoCircleViewStyle=0x7f0401c1;
        public static int rotation=0x7f0401c2;
        public static int roundEdges=0x7f0401c5;
        public static int seekArcStyle=0x7f0401cc;
        public static int smallwidth=0x7f0401d9;
        public static int startAngle=0x7f0401e5;
        public static int sweepAngle=0x7f0401ef;
        public static int thumb=0x7f040214;
        public static int thumbOffset=0x7f040215;
        public static int touchInside=0x7f04022f;
        public static int viewHeight=0x7f04023e;
        public static int viewMargin=0x7f040240;
        /**
         * The private constructor stops instantiation, because the class only serves as a holder
         * of static IDs.
         */
        private R$attr() {}
}
