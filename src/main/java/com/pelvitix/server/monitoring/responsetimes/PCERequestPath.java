package com.pelvitix.server.monitoring.responsetimes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The aggregated measuring points of one request path, in the order of the measuring points of
 * the request.
 */
public class PCERequestPath implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<PCEAggregatedMP> amps = new ArrayList<PCEAggregatedMP>();

  public void addAMP(PCEAggregatedMP amp) {
    amps.add(amp);
  }

  public PCEAggregatedMP get(int index) {
    return amps.get(index);
  }

  public int size() {
    return amps.size();
  }

  /**
   * @return the global ids of the path, each followed by "|", e.g. "3|7|"
   */
  public String getRequestPath() {
    final StringBuffer path = new StringBuffer();
    for (PCEAggregatedMP amp : amps) {
      path.append(amp.getGlobalId()).append('|');
    }
    return path.toString();
  }

  /**
   * Removes the aggregated measuring points that are excluded from the UI.
   */
  public void excludeNoPublishAMPs() {
    final Iterator<PCEAggregatedMP> iterator = amps.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getMetaData().isExcludedFromUI()) {
        iterator.remove();
      }
    }
  }
}
