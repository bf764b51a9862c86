// Stand-in for Jade's @WailaPlugin: marks a class Jade finds and loads as a plug-in.
package snownee.jade.api;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WailaPlugin {
}
