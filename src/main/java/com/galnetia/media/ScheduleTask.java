package com.galnetia.media;

/**
 * One timed task: a 24-hour "HH:mm" time and the days of the week it runs on, as sorted digits.
 */
public class ScheduleTask {

  private String time;
  private int daysOfWeek;

  /**
   * Neither value is checked here. Any string or number is kept as passed.
   */
  public ScheduleTask(String time, int daysOfWeek) {
    this.time = time;
    this.daysOfWeek = daysOfWeek;
  }

  public String getTime() {
    return time;
  }

  public int getDaysOfWeek() {
    return daysOfWeek;
  }

}
