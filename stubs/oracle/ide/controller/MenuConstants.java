// Host stand-in: menu weights.
package oracle.ide.controller;

public interface MenuConstants {
    float WEIGHT_VIEW_COMPONENT_PALETTE = 2.0f;
}
