/*
 * The constructor builds a map from IntentFilter to the activity or service component that
 * declared it. It fills the map through PluginErrorReporter.addIntentFilters, activities first,
 * then services, and copies the version code. With a null parsedPackage the map stays empty and
 * versionCode stays 0. The getters return the stored map and package objects themselves.
 */
package com.nd.hilauncherdev.dynamic.model;

import android.content.IntentFilter;
import android.content.pm.PackageParser;

import com.nd.hilauncherdev.dynamic.util.PluginErrorReporter;

import java.util.HashMap;
import java.util.Map;

public class PluginPackageInfo {

    private String name;
    private PackageParser.Package parsedPackage;
    private Map<IntentFilter, PackageParser.Component<PackageParser.IntentInfo>> componentFilters;
    private int versionCode;

    public PluginPackageInfo(String packagePath, PackageParser.Package parsedPackage) {
        // The name field holds the package path given here.
        this.name = packagePath;
        this.parsedPackage = parsedPackage;

        componentFilters = new HashMap<IntentFilter, PackageParser.Component<PackageParser.IntentInfo>>();
        if (parsedPackage != null) {
            versionCode = parsedPackage.mVersionCode;
            PluginErrorReporter.addIntentFilters(componentFilters, parsedPackage.activities);
            PluginErrorReporter.addIntentFilters(componentFilters, parsedPackage.services);
        }
    }

    public Map<IntentFilter, PackageParser.Component<PackageParser.IntentInfo>> getComponentFilters() {
        return componentFilters;
    }

    public PackageParser.Package getParsedPackage() {
        return parsedPackage;
    }
}
