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
   * The hour, minute and second are read in the default time zone.
   */
  public void run() {
    Calendar cal = Calendar.getInstance();
    // At midnight (hour 0, minute 0, second 0) the daily bans and tasks are reset; running
    // countdowns are cancelled first, so a player online now starts afresh at the next join
    if ((cal.get(Calendar.HOUR_OF_DAY) == 0) && (cal.get(Calendar.MINUTE) == 0) && (cal.get(Calendar.SECOND) == 0)) {
      this.plugin.banned.clear();
      for (int id : this.plugin.tasks.values()) {
        Bukkit.getScheduler().cancelTask(id);
      }
      this.plugin.tasks.clear();
    }
  }
}
