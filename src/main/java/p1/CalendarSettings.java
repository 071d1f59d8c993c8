package p1;

import app.net.ValueHolder;

/** A unit's power consumption for the graphs: today, this week and this year, each beside the period before. */
public final class CalendarSettings {
    public final Period day = new Period();
    public final Period week = new Period();
    public final Period year = new Period();

    /** One period's consumption (energy) and the previous period's (amount). */
    public static final class Period {
        public final Usage energy = new Usage();
        public final Usage amount = new Usage();

        public final Usage getEnergy() {
            return this.energy;
        }

        public final Usage getAmount() {
            return this.amount;
        }
    }

    /** Consumption while cooling and while heating, one value for each hour, day or month. */
    public static final class Usage {
        public final ValueHolder cooling = new ValueHolder();
        public final ValueHolder heating = new ValueHolder();
    }
}
