package methods;

import java.util.Calendar;

import main.Main;

import org.bukkit.Bukkit;

public class CalendarCounter implements Runnable
{
  private Main plugin;
  
  public CalendarCounter(Main main)
  {
    this.plugin = main;
  }

  /**
   * Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, read in the default time zone.
   */
  public void run() {
    Calendar cal = Calendar.getInstance();
    // At midnight (hour 0, minute 0, second 0) the daily bans and tasks are reset; running
    // countdowns are cancelled first, so a player online now starts afresh at the next join
    if ((cal.get(11) == 0) && (cal.get(12) == 0) && (cal.get(13) == 0)) {
      this.plugin.banned.clear();
      for (int id : this.plugin.tasks.values()) {
        Bukkit.getScheduler().cancelTask(id);
      }
      this.plugin.tasks.clear();
    }
  }
}
