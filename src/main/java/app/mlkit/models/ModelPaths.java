/*
 * Holds model directory names built from one format pattern and keeps the AppEnvironment given at
 * construction.
 */
package app.mlkit.models;

import environment.AppEnvironment;

import logging.Logger;

public class ModelPaths {

    /**
     * The pattern's %s is filled with translate here; customModelDir and baseModelDir follow the
     * same rule with custom and base.
     */
    public static final String translateModelDir =
            String.format("com.google.mlkit.%s.models", "translate");
    public static final String customModelDir =
            String.format("com.google.mlkit.%s.models", "custom");
    static final String baseModelDir = String.format("com.google.mlkit.%s.models", "base");
    private static final Logger logger = new Logger("ModelFileHelper", "");
    private final AppEnvironment modelManager;

    public ModelPaths(AppEnvironment modelManager) {
        this.modelManager = modelManager;
    }

}
