// Stand-in for JEI's IJeiHelpers: hands plug-ins the GUI helper.
package mezz.jei.api.helpers;

public interface IJeiHelpers {
	IGuiHelper getGuiHelper();
}
