package w3;

/**
 * Stand-in for Material NavigationView's item-selected listener, under the shortened name the
 * app's files use. app/ui/PurchaseListener implements it and app/ui3/NavigationItemHandler casts
 * the drawer's listener to PurchaseListener to run its items, so the files call no member on it.
 */
public interface c_2 {
}
