// Stand-in for Jade's IWailaPlugin: a plug-in that registers server data and tooltip providers.
package snownee.jade.api;

public interface IWailaPlugin {
	default void register(IWailaCommonRegistration registration) {
	}

	default void registerClient(IWailaClientRegistration registration) {
	}
}
