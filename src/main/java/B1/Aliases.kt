package B1

/** kotlin.NoWhenBranchMatchedException under its compiled name. */
class c_2 : NoWhenBranchMatchedException()
