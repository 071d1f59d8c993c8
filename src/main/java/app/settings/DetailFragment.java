package app.settings;

/**
 * The settings of one unit under the name that app.task.TaskRunner case 16 casts to (the answer to a setting made
 * there, which shows its error and goes back one screen): the screen is TempSettingsScreen.
 */
public class DetailFragment extends TempSettingsScreen {
}
