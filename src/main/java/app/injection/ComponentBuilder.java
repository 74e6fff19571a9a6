package app.injection;

/** Marker parameter type of the injection constructors; callers pass null. */
public class ComponentBuilder {}
