package unnamed

/** A one-off effect a screen shows once, such as a toast ([ShowToastEffect]). */
abstract class UiEffect
