/*
 * Sets up the plugin: the config is read with defaults, three listeners and the dt and daytime
 * commands are registered, and a CalendarCounter runs on a repeating timer. The public fields are
 * shared state, passed to each listener and command through this plugin reference.
 */
package main;

import commands.DaytimeCommand;

import java.util.ArrayList;
import java.util.HashMap;

import listeners.JoinListener;
import listeners.LoginListenerBanned;
import listeners.QuitListenerTimeOver;

import methods.CalendarCounter;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public FileConfiguration cfg = this.getConfig();
	
	public String prefix = "§7[§cDayTime§7] ";
	public String muchargs = this.prefix +"§cToo many arguments!";
	public String kickmessage = this.cfg.getString("KickMessageTimeOver");
	public String cantjoin = this.cfg.getString("Join message time over");
	
	/**
	 * The configured minutes are turned into seconds plus one, so 30 minutes gives 1801.
	 */
	public int time = (this.cfg.getInt("MinutesPerDay")*60) + 1;

	public HashMap<String, Integer> tasks = new HashMap<String, Integer>();
	public HashMap<String, Integer> timer = new HashMap<String, Integer>();
	public ArrayList<String> banned = new ArrayList<String>();
	public ArrayList<String> color = new ArrayList<String>();
	
	public void onDisable(){
		System.out.println("[DayTime] Plugin disabled.");
	}
	
	public void onEnable(){		
		System.out.println("[DayTime] Plugin enabled.");
		loadConfig();
		registerEvents();
		registerCommands();
		// No delay and a period of 20 ticks make it run about once a second, so CalendarCounter
		// can catch the exact midnight second.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new CalendarCounter(this), 0, 20);
		
		// Fifteen color codes are added, in this order.
		this.color.add("§a");
		this.color.add("§b");
		this.color.add("§c");
		this.color.add("§d");
		this.color.add("§e");
		this.color.add("§f");
		this.color.add("§1");
		this.color.add("§2");
		this.color.add("§3");
		this.color.add("§4");
		this.color.add("§5");
		this.color.add("§6");
		this.color.add("§7");
		this.color.add("§8");
		this.color.add("§9");
	}
	
	public void registerEvents(){
		getServer().getPluginManager().registerEvents(new JoinListener(this), this);
		getServer().getPluginManager().registerEvents(new QuitListenerTimeOver(this), this);
		getServer().getPluginManager().registerEvents(new LoginListenerBanned(this), this);
	}
	
	public void registerCommands(){
		getCommand("dt").setExecutor(new DaytimeCommand(this));
		getCommand("daytime").setExecutor(new DaytimeCommand(this));
	}
	
	public void loadConfig(){
		// Saving after copyDefaults writes any missing default keys into the saved config file.
		this.cfg.options().copyDefaults(true);
		this.saveConfig();
	}
}
