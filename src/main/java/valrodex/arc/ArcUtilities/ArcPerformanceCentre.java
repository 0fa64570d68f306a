package valrodex.arc.ArcUtilities;

import valrodex.arc.ArcWidgets.ArcPerformanceCentreMini;

/** The performance centre: the same battery, RAM and storage figures as its mini widget. */
public class ArcPerformanceCentre extends ArcPerformanceCentreMini {
}
