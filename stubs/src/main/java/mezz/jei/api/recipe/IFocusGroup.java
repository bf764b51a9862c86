// Stand-in for JEI's IFocusGroup: the ingredients the player is looking up (the stand-in's views have none).
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
