package consumption;

/** The period a consumption graph shows; GraphMaker switches on the ordinal (0 day, 1 week, 2 year). */
public enum ConflictClickListener {
    DAY, WEEK, YEAR
}
