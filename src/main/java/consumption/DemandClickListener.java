package consumption;

/** The screen that a GraphMaker fills with its axis labels and totals (ConsumptionGraphFragment). */
public interface DemandClickListener {
}
