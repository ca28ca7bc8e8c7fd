/*
 * Holds an optional Pet requirement and an entries list that starts null; hasRequirement reports
 * whether a requirement was given.
 */
package me.pou.app2.dialog;

import java.util.ArrayList;

import me.pou.app2.layout.Pet;

public class RequirementHolder {

    public ArrayList entries;
    public Pet requirement;

    public RequirementHolder(Pet requirement) {
        this.requirement = requirement;
    }

    public boolean hasRequirement() {
        return requirement != null;
    }
}
