// Stand-in for another mod's machine that takes energy: the game has no energy block, so the host places this one.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

/** A block whose entity stores up to 100,000 energy on every side; it takes energy and gives none back. */
public final class EnergyReceiverBlock extends Block implements EntityBlock {
    public static final EnergyReceiverBlock BLOCK = new EnergyReceiverBlock();

    private EnergyReceiverBlock() {
        super(Properties.of().setId("standin:energy_receiver"));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return Entity.TYPE.create(pos, state);
    }

    public static final class Entity extends BlockEntity {
        public static final BlockEntityType<Entity> TYPE = new BlockEntityType<>(Entity::new, BLOCK);

        public final SimpleEnergyHandler energy = new SimpleEnergyHandler(100_000, 100_000, 0);

        public Entity(BlockPos pos, BlockState state) {
            super(TYPE, pos, state);
        }
    }
}
