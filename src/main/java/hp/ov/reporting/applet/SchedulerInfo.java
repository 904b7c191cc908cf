/*
 * Pairs a row's status code with its master and orders pairs by master alone through
 * String.compareTo, so two pairs of one master compare equal whatever their status.
 */
package hp.ov.reporting.applet;

/**
 * The status code and the master (template) of one scheduled report, attached to its table row.
 * Rows sorted by it stand together by template.
 */
class SchedulerInfo implements Comparable<SchedulerInfo> {
  String status;
  String master;

  SchedulerInfo(String status, String master) {
    this.status = status;
    this.master = master;
  }

  public int compareTo(SchedulerInfo other) {
    return master.compareTo(other.master);
  }
}
