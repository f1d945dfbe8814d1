package report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Start time of this run and the app_start/app_exit events not yet delivered to /collect/event
 * (stored under the preference REPORT_EXIT by ReportWorker).
 */
public final class EventReporter {
    public static long startTime;
    public static final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    private EventReporter() {
    }
}
