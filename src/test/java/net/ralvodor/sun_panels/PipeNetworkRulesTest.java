/*
 * Pins down how a pipe network moves energy inserted into it. All pipes share one per-tick budget
 * set by the slowest pipe, and energy never leaves by the face it entered. Endpoints are served
 * round robin, an aborted transaction gives back both moved energy and budget, and the network
 * follows pipes being removed, placed or unloaded. Each test builds a small layout in a fresh
 * TestWorld, inserts through a pipe's west face and reads the receivers' stored amounts. Echo
 * inserts straight back into the pipe, to show that such a nested insert moves nothing.
 */
package net.ralvodor.sun_panels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;
import net.ralvodor.sun_panels.registry.SPRegistries;
import standin.EnergyReceiverBlock;

/** Energy is inserted through a pipe's WEST face, as a block west of the pipe would. */
class PipeNetworkRulesTest {
    private static final BlockPos PIPE = new BlockPos(0, 64, 0);

    private final TestWorld world = new TestWorld();

    /**
     * Fetched anew on every call, so each insert sees the network as it stands after placements
     * and removals.
     */
    private EnergyHandler fromWest() {
        return world.energy(PIPE, Direction.WEST);
    }

    @Test
    void budgetHoldsWithinATickAndTheSlowestMemberSetsIt() {
        world.place(PIPE, SPRegistries.ELITE_ENERGY_PIPE.get());
        world.place(PIPE.relative(Direction.EAST), SPRegistries.BASIC_ENERGY_PIPE.get());
        EnergyReceiverBlock.Entity receiver = world.receiver(PIPE.relative(Direction.EAST).relative(Direction.EAST));
        // The elite pipe alone could carry 2,000, but the basic pipe's 100 caps the whole network
        // per tick: 80, then 20, then 0.
        assertEquals(80, TestWorld.insert(fromWest(), 80));
        assertEquals(20, TestWorld.insert(fromWest(), 80), "100 a tick, the basic pipe's rate");
        assertEquals(0, TestWorld.insert(fromWest(), 80));
        // One tick renews the budget; 80 + 20 + 80 = 180 ends up in the receiver.
        world.tick(1);
        assertEquals(80, TestWorld.insert(fromWest(), 80), "a new game tick, a new budget");
        assertEquals(180, receiver.energy.getAmountAsLong());
    }

    @Test
    void energyNeverGoesBackOutOfTheFaceItCameIn() {
        world.place(PIPE, SPRegistries.ELITE_ENERGY_PIPE.get());
        EnergyReceiverBlock.Entity west = world.receiver(PIPE.relative(Direction.WEST));
        EnergyReceiverBlock.Entity east = world.receiver(PIPE.relative(Direction.EAST));
        // The west receiver touches the face the energy came in by, so all 300 go east; 300 fits
        // within the elite pipe's rate.
        assertEquals(300, TestWorld.insert(fromWest(), 300));
        assertEquals(0, west.energy.getAmountAsLong());
        assertEquals(300, east.energy.getAmountAsLong());
    }

    @Test
    void roundRobinMovesOnOnlyWhenEnergyMovedAndRefusedSharesGoToLaterEndpoints() {
        world.place(PIPE, SPRegistries.ELITE_ENERGY_PIPE.get());
        // Endpoints are served in Direction order: NORTH, then SOUTH.
        EnergyReceiverBlock.Entity north = world.receiver(PIPE.relative(Direction.NORTH));
        EnergyReceiverBlock.Entity south = world.receiver(PIPE.relative(Direction.SOUTH));
        // Three inserts of 1 go NORTH, SOUTH, NORTH, leaving 2 and 1.
        TestWorld.insert(fromWest(), 1);
        TestWorld.insert(fromWest(), 1);
        TestWorld.insert(fromWest(), 1);
        assertEquals(List.of(2L, 1L), List.of(north.energy.getAmountAsLong(), south.energy.getAmountAsLong()));

        // The next start is SOUTH. An aborted insert and nothing moving while both are full
        // leave SOUTH next.
        try (Transaction transaction = Transaction.open(null)) {
            // The insert reports 1 inside the transaction, but closing without commit rolls it
            // back, and the round-robin start stays SOUTH.
            assertEquals(1, fromWest().insert(1, transaction));
        }
        // Receivers stop at 100,000, so with both there this insert moves 0 and must not advance
        // the start either.
        north.energy.set(100_000);
        south.energy.set(100_000);
        assertEquals(0, TestWorld.insert(fromWest(), 1));
        north.energy.set(0);
        south.energy.set(0);
        TestWorld.insert(fromWest(), 1);
        assertEquals(List.of(0L, 1L), List.of(north.energy.getAmountAsLong(), south.energy.getAmountAsLong()));

        // Now NORTH starts, but is full: its share goes on to SOUTH.
        north.energy.set(100_000);
        // NORTH is full, so the whole 10 goes on to SOUTH, which held 1: 11.
        assertEquals(10, TestWorld.insert(fromWest(), 10));
        assertEquals(11, south.energy.getAmountAsLong());
    }

    @Test
    void anAbortedTransactionGivesTheBudgetBackAndANestedInsertMovesNothing() {
        // A basic pipe alone, so its rate of 100 is the whole budget.
        world.place(PIPE, SPRegistries.BASIC_ENERGY_PIPE.get());
        EnergyReceiverBlock.Entity receiver = world.receiver(PIPE.relative(Direction.EAST));
        try (Transaction transaction = Transaction.open(null)) {
            assertEquals(100, fromWest().insert(100, transaction));
        }
        assertEquals(0, receiver.energy.getAmountAsLong());
        // Rolled back, the 100 spent inside the aborted transaction are available again in the
        // same tick.
        assertEquals(100, TestWorld.insert(fromWest(), 100), "the whole budget is there again");

        // The tick renews the budget that the previous insert used up; without it the outer insert
        // would move nothing and Echo would never be offered energy.
        world.tick(1);
        world.place(PIPE.relative(Direction.NORTH), Echo.BLOCK);
        Echo.nested.clear();
        TestWorld.insert(fromWest(), 10);
        // Echo hands its offer back into the pipe's north face inside the same transaction; that
        // inner insert must return 0, so energy does not loop back into the network.
        assertEquals(List.of(0), Echo.nested, "the echo's insert back into the network");
    }

    @Test
    void removingOrUnloadingAPipeSplitsTheNetworkAndPlacingOneJoinsIt() {
        BlockPos middle = PIPE.relative(Direction.EAST);
        world.place(PIPE, SPRegistries.BASIC_ENERGY_PIPE.get());
        world.place(middle, SPRegistries.BASIC_ENERGY_PIPE.get());
        world.place(middle.relative(Direction.EAST), SPRegistries.BASIC_ENERGY_PIPE.get());
        world.receiver(middle.relative(Direction.EAST).relative(Direction.EAST));
        assertEquals(10, TestWorld.insert(fromWest(), 10));

        // Removing the middle pipe cuts the first pipe off from the receiver, so nothing can be
        // inserted.
        world.level.removeBlock(middle, false);
        assertEquals(0, TestWorld.insert(fromWest(), 10), "removed");
        world.place(middle, SPRegistries.BASIC_ENERGY_PIPE.get());
        assertEquals(10, TestWorld.insert(fromWest(), 10), "placed again");
        // Unloading the middle pipe must split the network just as removing it does.
        world.level.unload(middle);
        assertEquals(0, TestWorld.insert(fromWest(), 10), "unloaded");
    }

    /** Another mod's machine that hands what it is offered straight back into the pipe beside it. */
    static final class Echo extends BlockEntity implements EnergyHandler {
        /**
         * Collects each nested insert's result; it is static, so the test clears it before the
         * insert it checks.
         */
        static final List<Integer> nested = new ArrayList<>();
        static final Block BLOCK = new EchoBlock();
        static final BlockEntityType<Echo> TYPE = new BlockEntityType<>(Echo::new, BLOCK);

        static {
            // Runs once, when the class is first used at Echo.BLOCK in the test, and registers
            // every Echo as its own energy handler on any side.
            new RegisterCapabilitiesEvent().registerBlockEntity(Capabilities.Energy.BLOCK, TYPE, (echo, side) -> echo);
        }

        Echo(BlockPos pos, BlockState state) {
            super(TYPE, pos, state);
        }

        @Override
        public int insert(int amount, TransactionContext transaction) {
            // Assumes the echo sits just north of PIPE, so the pipe face touching it is NORTH;
            // passing the same transaction makes this a nested insert.
            nested.add(Capabilities.Energy.BLOCK.getCapability(level, PIPE, Direction.NORTH).insert(amount, transaction));
            // Claims the whole amount whatever the pipe took back.
            return amount;
        }

        @Override
        public int extract(int amount, TransactionContext transaction) {
            return 0;
        }

        @Override
        public long getAmountAsLong() {
            return 0;
        }

        @Override
        public long getCapacityAsLong() {
            return 0;
        }
    }

    static final class EchoBlock extends Block implements EntityBlock {
        EchoBlock() {
            super(Properties.of().setId("test:echo"));
        }

        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return Echo.TYPE.create(pos, state);
        }
    }
}
