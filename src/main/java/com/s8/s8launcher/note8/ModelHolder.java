package com.s8.s8launcher.note8;

/**
 * Holds a reference to a {@link ModelSource}.
 */
final class ModelHolder {
  /**
   * Holder's target
   */
  final ModelSource model;

  /**
   * Constructor
   * 
   * @param model
   */
  ModelHolder(ModelSource model) {
    // The field is final, so a holder always refers to the source it was built with.
    this.model = model;
  }
}
