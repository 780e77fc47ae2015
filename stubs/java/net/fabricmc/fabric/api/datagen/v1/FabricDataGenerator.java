// Stand-in for Fabric API's FabricDataGenerator: packs are created empty and nothing is written.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
	private final List<Pack> packs = new ArrayList<>();

	public Pack createPack() {
		Pack pack = new Pack();
		this.packs.add(pack);
		return pack;
	}

	public List<Pack> getPacks() {
		return this.packs;
	}

	public static final class Pack {
	}
}
